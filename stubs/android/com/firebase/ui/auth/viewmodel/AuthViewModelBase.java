// Stand-in for com.firebase.ui.auth.viewmodel.AuthViewModelBase (FirebaseUI Auth): an
// AndroidViewModel whose operation is a LiveData of Resource<T>. getAuth() is the default app's
// FirebaseAuth, as FirebaseUI's default flow uses.
package com.firebase.ui.auth.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.firebase.ui.auth.data.model.Resource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public abstract class AuthViewModelBase<T> extends AndroidViewModel {
    private final MutableLiveData<Resource<T>> operation = new MutableLiveData<>();

    protected AuthViewModelBase(Application application) {
        super(application);
    }

    public LiveData<Resource<T>> getOperation() {
        return operation;
    }

    /** Must be called on the main thread (LiveData.setValue). */
    protected void setResult(Resource<T> output) {
        operation.setValue(output);
    }

    protected FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance();
    }

    protected FirebaseUser getCurrentUser() {
        return getAuth().getCurrentUser();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}

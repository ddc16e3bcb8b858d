/*
 * Obtains the process-wide CameraX ProcessCameraProvider once per view model and hands it out as
 * LiveData. getCameraProvider creates the live data and starts the asynchronous request on its
 * first call, and the future's listener later stores the provider while running on the main
 * thread.
 */
package fr.torrolix.scanner.qrcode.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.ExecutionException;

public final class CameraXViewModel extends AndroidViewModel {

    static {
        new Companion(null);
    }

    /**
     * Null until the first getCameraProvider call; after that it is read by the listener and by
     * the static accessor below.
     */
    public MutableLiveData<ProcessCameraProvider> cameraProviderData;

    /**
     * Delivers the ProcessCameraProvider as live data. The provider is requested only on the
     * first call; later calls return the same live data.
     */
    public final LiveData<ProcessCameraProvider> getCameraProvider() {
        if (this.cameraProviderData == null) {
            cameraProviderData = new MutableLiveData<>();
            // Uses the application context, so the request holds no activity.
            ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(this.getApplication());
            // The listener runs on the main executor, which is what allows setValue here rather
            // than postValue.
            cameraProviderFuture.addListener(new Runnable() {
                @Override
                public final void run() {
                    try {
                        MutableLiveData liveData = cameraProviderData;
                        liveData.setValue(cameraProviderFuture.get());
                    } catch (ExecutionException e) {
                        Log.e("CameraXViewModel", "Unhandled exception", e);
                    } catch (InterruptedException e) {
                        Log.e("CameraXViewModel", "Unhandled exception", e);
                    }

                }
            }, ContextCompat.getMainExecutor(this.getApplication()));
        }

        MutableLiveData result = cameraProviderData;
        return result;
    }

    public CameraXViewModel(Application application) {
        super(application);
    }

    public static final MutableLiveData access$getCameraProviderData$p(CameraXViewModel $this) {
        return $this.cameraProviderData;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

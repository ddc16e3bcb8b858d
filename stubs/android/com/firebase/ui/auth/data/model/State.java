// Stand-in for com.firebase.ui.auth.data.model.State (FirebaseUI Auth).
package com.firebase.ui.auth.data.model;

public enum State {
    SUCCESS, FAILURE, LOADING
}

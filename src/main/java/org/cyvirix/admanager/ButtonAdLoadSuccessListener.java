package org.cyvirix.admanager;

/** Hears that a button ad has loaded and can be shown. */
public interface ButtonAdLoadSuccessListener {
    void onSuccess();
}

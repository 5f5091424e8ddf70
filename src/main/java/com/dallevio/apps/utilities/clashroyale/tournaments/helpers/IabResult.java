package com.dallevio.apps.utilities.clashroyale.tournaments.helpers;

/**
 * The outcome of a billing operation: the billing response code (0 is success) and a message.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message + " (response " + response + ")";
    }
}

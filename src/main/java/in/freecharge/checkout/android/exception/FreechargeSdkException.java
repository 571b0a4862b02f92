/*
 * Checked exception that carries an SDK error code and a text message, both of which can be
 * changed after construction.
 */
package in.freecharge.checkout.android.exception;

public class FreechargeSdkException extends Exception
{
    private String code;
    /**
     * Kept apart from Throwable's own message, because the constructor never passes it to super,
     * so read it with getErrorMessage rather than getMessage.
     */
    private String message;

    public FreechargeSdkException(String code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public String getErrorMessage()
    {
        return this.message;
    }

    public void setErrorMessage(String message)
    {
        this.message = message;
    }

    public String getCode()
    {
        return this.code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }
}

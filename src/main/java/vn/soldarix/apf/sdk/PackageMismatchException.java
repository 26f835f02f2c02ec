/*
 * Unchecked exception thrown by ApfManager.installCore when an archive is not the core package. It
 * keeps the manager that threw it and reports a fixed message.
 */
package vn.soldarix.apf.sdk;

public class PackageMismatchException extends RuntimeException
{
    private static final long serialVersionUID = -3401372993571351244L;

    public PackageMismatchException (ApfManager apfMan){
        super();
        manager = apfMan;
    }

    final ApfManager manager;

    @Override
    public String getMessage()
    {
        return "The request install package did not match the APF Core package!";
    }
 
}

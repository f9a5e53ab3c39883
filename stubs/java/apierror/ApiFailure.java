// Stand-in for Play services' ApiException with its Status (compile-only shape).
package apierror;

public class ApiFailure extends Exception {
    public static class Status { public int code; }
    public final Status status = new Status();
}

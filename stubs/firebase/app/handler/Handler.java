// Stand-in for the Firebase encoders' value handler type (Firebase): only named in a signature.
package app.handler;

public interface Handler {
}

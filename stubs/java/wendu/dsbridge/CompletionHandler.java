/* Stand-in for DSBridge-Android (not served by Maven Central): only the members this app calls. */
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);
}

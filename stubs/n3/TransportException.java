// Stand-in for the streaming client's error for a transport the server refuses.
package n3;

public final class TransportException extends androidx.datastore.preferences.protobuf.l_2 {
    public TransportException(String message) {
        super(message);
    }
}

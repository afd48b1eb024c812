// Stand-in for the camera library's key of an attached use case, with the id it is attached under.
package d0;

public final class AttachKey {
    public final String id;

    public AttachKey(String id) {
        this.id = id;
    }
}

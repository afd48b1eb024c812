// Stands in for an ads SDK player's session state: its handler (c), the generated audio session id (f) and the id its listeners were told (d).
package com.google.android.gms.internal.ads;

public final class x90 {
    public Object c;
    public Object d;
    public Object f;
}

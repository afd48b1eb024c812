// Stand-in for one track's timing in an RTP-Info header: its URL, first sequence number and RTP time.
package n3;

import android.net.Uri;

import collect.ArrayFrozenList;
import collect.FrozenListBuilder;

import u2.ParseError;

import x2.Utils;

public final class TrackTiming {
    public final Uri uri;
    public final int sequence;
    public final long rtpTime;

    public TrackTiming(Uri uri, int sequence, long rtpTime) {
        this.uri = uri;
        this.sequence = sequence;
        this.rtpTime = rtpTime;
    }

    /** One timing per comma-separated entry; each needs a url and a seq or rtptime. */
    public static ArrayFrozenList parseList(Uri sessionUri, String header) throws ParseError {
        FrozenListBuilder timings = new FrozenListBuilder(4);
        for (String entry : header.split(",")) {
            Uri uri = null;
            int sequence = -1;
            long rtpTime = Utils.TIME_UNSET;
            try {
                for (String attribute : entry.split(";")) {
                    int equals = attribute.indexOf('=');
                    String name = attribute.substring(0, Math.max(equals, 0)).trim();
                    String value = attribute.substring(equals + 1).trim();
                    if (name.equals("url")) {
                        uri = MessageUtil.resolve(sessionUri, value);
                    } else if (name.equals("seq")) {
                        sequence = Integer.parseInt(value);
                    } else if (name.equals("rtptime")) {
                        rtpTime = Long.parseLong(value);
                    }
                }
            } catch (NumberFormatException e) {
                throw ParseError.malformed("Invalid RTP-Info entry: " + entry, e);
            }
            if (uri == null || (sequence == -1 && rtpTime == Utils.TIME_UNSET)) {
                throw ParseError.malformed("Incomplete RTP-Info entry: " + entry, null);
            }
            timings.add(new TrackTiming(uri, sequence, rtpTime));
        }
        return timings.build();
    }
}

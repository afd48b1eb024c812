/*
 * Encodes values into a byte buffer and decodes them back, each as a one-byte type tag followed by
 * its payload. Lists and maps recurse through writeValue and readValueOfType, so subclasses that
 * override those two add their own tags at every nesting depth. DataOutputStream writes
 * big-endian, so decoding expects ByteBuffer's default big-endian order.
 */
package app.plugin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard message codec: null, booleans, ints, longs, doubles, strings, byte arrays, lists
 * and maps, each written as a type byte and its value. Subclasses add types above 127.
 */
public class Messenger implements MessageCodec<Object> {
    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message becomes a null buffer rather than a tag-0 byte, and decodeMessage maps
        // null back to null.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // An IOException is rethrown unchecked because encodeMessage declares no checked
            // exceptions.
            writeValue(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        Object value = readValue(message);
        // Bytes left after one complete value mean the message was not a single encoded value, so
        // it is rejected rather than ignored.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    protected void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            // Booleans are the tag alone, with no payload byte.
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            // Ints take five bytes: 5 encodes as 03 00 00 00 05.
            out.write(3);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.write(4);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.write(6);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            // The length prefix counts UTF-8 bytes, not chars, so "é" writes a length of 2.
            out.write(7);
            writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.write(8);
            writeBytes(out, (byte[]) value);
        } else if (value instanceof List) {
            // Lists write their element count, then each item; [1] gives 0C 00 00 00 01 03 00 00
            // 00 01.
            out.write(12);
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.write(13);
            out.writeInt(((Map<?, ?>) value).size());
            // Entries go out in the map's iteration order, key before value; decoding fills a
            // HashMap, so that order is not kept.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Other types, such as Float or Short, fail here, and encodeMessage lets the exception
            // propagate.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    /**
     * The tag is read unsigned, so byte 0x80 reaches readValueOfType as 128 rather than -128, as
     * subclass tags need. An empty buffer is rejected before reading.
     */
    protected final Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return readValueOfType(buffer.get() & 0xff, buffer);
    }

    /**
     * Relative gets advance the position. A truncated payload raises ByteBuffer's
     * BufferUnderflowException, not the corrupted-message error.
     */
    protected Object readValueOfType(int type, ByteBuffer buffer) {
        switch (type) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                return buffer.getDouble();
            case 7:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8:
                return readBytes(buffer);
            case 12: {
                int size = buffer.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = buffer.getInt();
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Arguments are evaluated left to right, so the key is read before its value,
                    // matching the write order.
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                // Subclasses handle their own tags before delegating here, so any tag still
                // unknown is rejected.
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        // The length prefix comes first, then exactly that many bytes.
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes;
    }
}

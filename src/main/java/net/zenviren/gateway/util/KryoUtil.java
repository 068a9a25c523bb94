/*
 * Turns objects into Kryo bytes that carry their class, and back again, using one Kryo per thread.
 */
package net.zenviren.gateway.util;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

/**
 * Kryo序列化，类名随对象一起写入，接收方无需知道类型。
 */
public class KryoUtil {
    /**
     * Kryo is not thread-safe, so each thread keeps its own.
     */
    private static final ThreadLocal<Kryo> kryos = ThreadLocal.withInitial(() -> {
        Kryo kryo = new Kryo();
        // Turned off so any class can be written without registering it first.
        kryo.setRegistrationRequired(false);
        return kryo;
    });

    public static byte[] object2clsbyte(Object obj) {
        // Starts at 256 bytes and, with -1 as the maximum, grows as needed.
        Output output = new Output(256, -1);
        kryos.get().writeClassAndObject(output, obj);
        return output.toBytes();
    }

    public static Object clsbyte2object(byte[] bytes) {
        return kryos.get().readClassAndObject(new Input(bytes));
    }
}

/*
 * Checks that RecorderDataBlockFactory maps each command word, including the setting words 0x81,
 * 0xC2, 0xC3 and 0x82, to a block that reads bytes, reports their length, writes them back
 * unchanged and shows the decoded values. Fixed-size blocks and blocks of repeated records,
 * including an empty one, are covered, and an unknown command gives null.
 */
package com.bririvio.jt808.protocol.recorder;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.Charset;

import org.junit.jupiter.api.Test;

class RecorderDataBlockFactoryTest {

	private static byte[] hex(String s) {
		String[] parts = s.trim().split("\\s+");
		byte[] data = new byte[parts.length];
		// Each space-separated token is one hex byte: "01 E2 40" gives three bytes.
		for (int i = 0; i < parts.length; i++) data[i] = (byte) Integer.parseInt(parts[i], 16);
		return data;
	}

	private static byte[] concat(byte[]... parts) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (byte[] p : parts) out.writeBytes(p);
		return out.toByteArray();
	}

	private static byte[] padded(String text, String charset, int length) {
		// copyOf pads with zero bytes up to length, as the blocks expect.
		return java.util.Arrays.copyOf(text.getBytes(Charset.forName(charset)), length);
	}

	/// <summary>
	/// 每个命令字的数据块读入字节后原样写回,并在文本中显示其中的值
	/// </summary>
	private static void check(int command, int commandWord, byte[] data, String... shown) {
		IRecorderDataBlock block = RecorderDataBlockFactory.Create((byte) command);
		block.ReadFromBytes(data);
		assertEquals((byte) commandWord, block.getCommandWord());
		assertEquals(data.length, block.getDataLength());
		assertArrayEquals(data, block.WriteToBytes());
		for (String s : shown) assertTrue(block.toString().contains(s), block + " should show " + s);
	}

	@Test
	void fixedLengthBlocksInLowAndHighCommandWords() {
		byte[] driver = concat(hex("01 E2 40"), padded("430101198001011234", "US-ASCII", 18));
		// Bytes 01 E2 40 are 123456.
		check(0x01, 0x01, driver, "123456", "430101198001011234");
		check(0x81, 0x01, driver, "123456", "430101198001011234");
		check(0x02, 0x02, hex("13 05 21 08 07 09"), "2013-05-21 08:07:09");
		check(0xC2, 0x02, hex("13 05 21 08 07 09"), "2013-05-21 08:07:09");
		// BCD 12 34 56 is 123456 tenths of a kilometre, shown as 12345.6km.
		check(0x03, 0x03, hex("12 34 56 13 05 21 08 07"), "12345.6km", "2013-05-21 08:07");
		check(0x08, 0x08, hex("00 00 05 13 05 21 08 07"), "0.5km");
		check(0x04, 0x04, hex("00 0F A0"), "4000");
		check(0xC3, 0x04, hex("00 0F A0"), "4000");
		byte[] license = concat(padded("LSVAU033512345678", "US-ASCII", 17), padded("京A12345", "GBK", 12), padded("大型汽车", "GBK", 12));
		// The comma after the plate checks that its zero padding was stripped before the next
		// label.
		check(0x06, 0x06, license, "LSVAU033512345678", "京A12345,", "大型汽车");
		check(0x82, 0x06, license, "京A12345,");
		assertNull(RecorderDataBlockFactory.Create((byte) 0x10));
	}

	@Test
	void blocksOfRepeatedRecordsFollowTheLengthRead() {
		byte[] hour = new byte[60];
		hour[0] = 60;
		// A speed of 200 survives only if bytes are read unsigned.
		hour[59] = (byte) 200;
		byte[] speeds = concat(hex("13 05 21 08 00"), hour, hex("13 05 21 09 00"), new byte[60]);
		check(0x05, 0x05, speeds, "2013-05-21 08:00", "[60, 0", "0, 200]", "2013-05-21 09:00");
		check(0x09, 0x09, speeds, "2013-05-21 09:00");

		byte[] points = new byte[200];
		points[0] = 45;
		// 0x81 is the first state byte, shown as 129 with brake bit 1.
		points[1] = (byte) 0x81;
		byte[] doubtful = concat(hex("13 05 21 08 07 09"), points);
		check(0x07, 0x07, doubtful, "2013-05-21 08:07:09", "[45, 0", "[129, 0", "制动:[1, 0");

		byte[] tired = concat(padded("430101198001011234", "US-ASCII", 18), hex("13 05 20 08 00"), hex("13 05 20 12 30"));
		check(0x11, 0x11, tired, "430101198001011234,", "2013-05-20 08:00", "2013-05-20 12:30");
		// Empty data must also round-trip, as a block with no records.
		check(0x11, 0x11, new byte[0]);
	}
}

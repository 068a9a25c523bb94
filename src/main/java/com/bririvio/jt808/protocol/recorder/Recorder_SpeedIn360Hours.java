/*
 * Holds the hourly speed records of command 0x05, each 65 bytes: a 5-byte BCD start time and 60
 * one-byte per-minute speeds (5 + 60 = 65). Reading cuts the data into whole records, writing
 * rebuilds them in order, and the reported length is the record count times 65.
 */
package com.bririvio.jt808.protocol.recorder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/// <summary>
/// 最近360h内的行驶速度(0x05),每小时一条记录,每条65字节
/// </summary>
public class Recorder_SpeedIn360Hours implements IRecorderDataBlock {
	private static class HourSpeed {
		String startTime; // 该小时开始时间YYMMDDhhmm
		int[] speeds = new int[60]; // 第0至59分钟的平均速度,km/h
	}

	private List<HourSpeed> records = new ArrayList<>(); // 速度记录

	public byte getCommandWord() {
		return 0x05;
	}

	public short getDataLength() {
		return (short) (records.size() * 65);
	}

	public byte[] WriteToBytes() {
		byte[] data = new byte[getDataLength()];
		for (int i = 0; i < records.size(); i++) {
			HourSpeed r = records.get(i);
			RecorderDataUtil.writeTime(r.startTime, data, i * 65);
			for (int m = 0; m < 60; m++) data[i * 65 + 5 + m] = (byte) r.speeds[m];
		}
		return data;
	}

	public void ReadFromBytes(byte[] data) {
		records.clear();
		// Bytes left over after the last whole record are ignored.
		for (int offset = 0; offset + 65 <= data.length; offset += 65) {
			HourSpeed r = new HourSpeed();
			r.startTime = RecorderDataUtil.readTime(data, offset, 5);
			// Masking with 0xFF reads speeds as 0 to 255, so byte 0xC8 is 200 rather than -56.
			for (int m = 0; m < 60; m++) r.speeds[m] = data[offset + 5 + m] & 0xFF;
			records.add(r);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (HourSpeed r : records) {
			sb.append("开始时间:").append(r.startTime).append(", 每分钟平均速度(km/h):").append(Arrays.toString(r.speeds)).append('\n');
		}
		return sb.toString();
	}
}

/*
 * Holds the overtime driving records of command 0x11, each 28 bytes: an 18-byte ASCII licence
 * number padded with zeros, then 5-byte BCD start and end times (18 + 5 + 5). An empty block is
 * valid: no data gives no records, length 0 and empty text.
 */
package com.bririvio.jt808.protocol.recorder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 最近2个日历天内超时驾驶记录(0x11),每条28字节,可以没有记录
/// </summary>
public class Recorder_TiredDrivingRecord implements IRecorderDataBlock {
	private static class TiredRecord {
		String driverLicenseNo; // 机动车驾驶证号码
		String startTime; // 连续驾驶开始时间YYMMDDhhmm
		String endTime; // 连续驾驶结束时间YYMMDDhhmm
	}

	private List<TiredRecord> records = new ArrayList<>(); // 超时驾驶记录

	public byte getCommandWord() {
		return 0x11;
	}

	public short getDataLength() {
		return (short) (records.size() * 28);
	}

	public byte[] WriteToBytes() {
		byte[] data = new byte[getDataLength()];
		for (int i = 0; i < records.size(); i++) {
			TiredRecord r = records.get(i);
			// Record i starts at 28 × i, with its start time at +18 and its end time at +23.
			RecorderDataUtil.writeText(r.driverLicenseNo, data, i * 28, 18, StandardCharsets.US_ASCII);
			RecorderDataUtil.writeTime(r.startTime, data, i * 28 + 18);
			RecorderDataUtil.writeTime(r.endTime, data, i * 28 + 23);
		}
		return data;
	}

	public void ReadFromBytes(byte[] data) {
		records.clear();
		// Only whole 28-byte records are read; any shorter tail is skipped.
		for (int offset = 0; offset + 28 <= data.length; offset += 28) {
			TiredRecord r = new TiredRecord();
			r.driverLicenseNo = RecorderDataUtil.readText(data, offset, 18, StandardCharsets.US_ASCII);
			r.startTime = RecorderDataUtil.readTime(data, offset + 18, 5);
			r.endTime = RecorderDataUtil.readTime(data, offset + 23, 5);
			records.add(r);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (TiredRecord r : records) {
			sb.append("驾驶证号码:").append(r.driverLicenseNo).append(", 开始时间:").append(r.startTime)
					.append(", 结束时间:").append(r.endTime).append('\n');
		}
		return sb.toString();
	}
}

/*
 * Holds the stop records of command 0x07, each 206 bytes: a 6-byte BCD stop time and then 100
 * speed and state byte pairs (6 + 100 × 2 = 206). Reading splits the data into records, writing
 * rebuilds the same layout, and the reported length is the record count times 206.
 */
package com.bririvio.jt808.protocol.recorder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/// <summary>
/// 事故疑点数据(0x07),每次停车一条记录,每条206字节
/// </summary>
public class Recorder_DoubtfulPointData implements IRecorderDataBlock {
	private static class StopRecord {
		String stopTime; // 停车时间YYMMDDhhmmss
		int[] speeds = new int[100]; // 停车前20s内每0.2s的速度,km/h
		int[] states = new int[100]; // 每0.2s的状态字节,D7为制动
	}

	private List<StopRecord> records = new ArrayList<>(); // 疑点记录

	public byte getCommandWord() {
		return 0x07;
	}

	public short getDataLength() {
		return (short) (records.size() * 206);
	}

	public byte[] WriteToBytes() {
		byte[] data = new byte[getDataLength()];
		for (int i = 0; i < records.size(); i++) {
			StopRecord r = records.get(i);
			RecorderDataUtil.writeTime(r.stopTime, data, i * 206);
			for (int p = 0; p < 100; p++) {
				// Speed and state interleave, so pair p sits at offset 6 + 2p within its record.
				data[i * 206 + 6 + p * 2] = (byte) r.speeds[p];
				data[i * 206 + 7 + p * 2] = (byte) r.states[p];
			}
		}
		return data;
	}

	public void ReadFromBytes(byte[] data) {
		records.clear();
		// A trailing piece shorter than 206 bytes is ignored, and empty data leaves no records.
		for (int offset = 0; offset + 206 <= data.length; offset += 206) {
			StopRecord r = new StopRecord();
			r.stopTime = RecorderDataUtil.readTime(data, offset, 6);
			for (int p = 0; p < 100; p++) {
				r.speeds[p] = data[offset + 6 + p * 2] & 0xFF;
				r.states[p] = data[offset + 7 + p * 2] & 0xFF;
			}
			records.add(r);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (StopRecord r : records) {
			int[] brakes = new int[100];
			// States run 0 to 255, so shifting right by 7 leaves only the D7 brake bit: 0x81 gives
			// 1.
			for (int p = 0; p < 100; p++) brakes[p] = r.states[p] >> 7;
			sb.append("停车时间:").append(r.stopTime).append(", 速度(km/h):").append(Arrays.toString(r.speeds))
					.append(", 状态:").append(Arrays.toString(r.states)).append(", 制动:").append(Arrays.toString(brakes)).append('\n');
		}
		return sb.toString();
	}
}

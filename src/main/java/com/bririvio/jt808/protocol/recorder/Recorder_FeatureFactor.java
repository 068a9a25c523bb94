/*
 * Holds the 3-byte block of command 0x04, one unsigned big-endian count of speed sensor pulses per
 * kilometre.
 */
package com.bririvio.jt808.protocol.recorder;

/// <summary>
/// 车辆特征系数(0x04,设置用0xC3)
/// </summary>
public class Recorder_FeatureFactor implements IRecorderDataBlock {
	private int featureFactor; // 特征系数:每公里的速度传感器脉冲数

	public byte getCommandWord() {
		return 0x04;
	}

	public short getDataLength() {
		return 3;
	}

	public byte[] WriteToBytes() {
		byte[] data = new byte[getDataLength()];
		RecorderDataUtil.writeUInt(featureFactor, data, 0, 3);
		return data;
	}

	public void ReadFromBytes(byte[] data) {
		// Bytes 00 0F A0 read as 0x0FA0 = 4000.
		featureFactor = RecorderDataUtil.readUInt(data, 0, 3);
	}

	@Override
	public String toString() {
		return "车辆特征系数:" + featureFactor + "脉冲/km";
	}
}

/*
 * Holds the 6-byte block of command 0x02, one BCD time with seconds, kept as text such as
 * 2013-05-21 08:07:09 and written back from the same digits.
 */
package com.bririvio.jt808.protocol.recorder;

/// <summary>
/// 记录仪实时时钟(0x02,设置用0xC2)
/// </summary>
public class Recorder_RealTimeClock implements IRecorderDataBlock {
	private String clock; // 实时时钟YYMMDDhhmmss

	public byte getCommandWord() {
		return 0x02;
	}

	public short getDataLength() {
		return 6;
	}

	public byte[] WriteToBytes() {
		byte[] data = new byte[getDataLength()];
		RecorderDataUtil.writeTime(clock, data, 0);
		return data;
	}

	public void ReadFromBytes(byte[] data) {
		clock = RecorderDataUtil.readTime(data, 0, 6);
	}

	@Override
	public String toString() {
		return "实时时钟:" + clock;
	}
}

/*
 * Reuses the 0x03 mileage layout and changes only the command word.
 */
package com.bririvio.jt808.protocol.recorder;

/// <summary>
/// 最近2个日历天内的累计行驶里程(0x08),格式与0x03相同
/// </summary>
public class Recorder_MileageIn2Days extends Recorder_MileageIn360Hours {
	@Override
	public byte getCommandWord() {
		return 0x08;
	}
}

/*
 * Reuses the 0x05 hourly speed layout and changes only the command word.
 */
package com.bririvio.jt808.protocol.recorder;

/// <summary>
/// 最近2个日历天内的行驶速度(0x09),格式与0x05相同
/// </summary>
public class Recorder_SpeedIn2Days extends Recorder_SpeedIn360Hours {
	@Override
	public byte getCommandWord() {
		return 0x09;
	}
}

/*
 * Maps a recorder command byte to a newly created data block of the matching type; some low and
 * high command values share a type, and any unlisted value yields null.
 */
package com.bririvio.jt808.protocol.recorder;

/// <summary>
/// 行驶记录仪规定的数据块工厂.
/// </summary>
public final class RecorderDataBlockFactory {
	/**
	 * Example: 0x01 and 0x81 both give Recorder_DriverVehicleCode, while 0x10 gives null.
	 */
	public static IRecorderDataBlock Create(byte command){
		// 按无符号值匹配,以便识别0x80以上的命令字
		switch (command & 0xFF) {
			case 0x01:
			case 0x81:
				return new Recorder_DriverVehicleCode();
			case 0x02:
			case 0xC2:
				return new Recorder_RealTimeClock();
			case 0x03:
				return new Recorder_MileageIn360Hours();
			case 0x04:
			case 0xC3:
				return new Recorder_FeatureFactor();
			case 0x05:
				return new Recorder_SpeedIn360Hours();
			case 0x06:
			case 0x82:
				return new Recorder_VehicleLicenseInfo();
			case 0x07:
				return new Recorder_DoubtfulPointData();
			case 0x08:
				return new Recorder_MileageIn2Days();
			case 0x09:
				return new Recorder_SpeedIn2Days();
			case 0x11:
				return new Recorder_TiredDrivingRecord();
			default:
				return null;
		}
	}
    
	
}

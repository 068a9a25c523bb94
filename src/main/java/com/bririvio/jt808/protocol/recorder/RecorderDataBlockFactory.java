package com.bririvio.jt808.protocol.recorder;

/// <summary>
/// 行驶记录仪规定的数据块工厂.
/// </summary>
public final class RecorderDataBlockFactory {
	/**
	 * Returns null for any command word not listed, so callers must check before use.
	 */
	public static IRecorderDataBlock Create(byte command){
		// 按无符号值匹配,以便识别0x80以上的命令字
		switch (command & 0xFF) {
			// Several blocks answer to two command words, a low one and one at 0x80 or above, and
			// both yield the same block type.
			case 1:
			case 129:
				return new Recorder_DriverVehicleCode();
			case 2:
			case 194:
				return new Recorder_RealTimeClock();
			case 3:
				return new Recorder_MileageIn360Hours();
			case 4:
			case 195:
				return new Recorder_FeatureFactor();
			case 5:
				return new Recorder_SpeedIn360Hours();
			case 6:
			case 130:
				return new Recorder_VehicleLicenseInfo();
			case 7:
				return new Recorder_DoubtfulPointData();
			case 8:
				return new Recorder_MileageIn2Days();
			case 9:
				return new Recorder_SpeedIn2Days();
			case 17:
				return new Recorder_TiredDrivingRecord();
			default:
				return null;
		}
	}
    
	
}

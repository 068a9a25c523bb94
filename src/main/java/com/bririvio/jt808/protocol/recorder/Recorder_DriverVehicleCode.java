/*
 * Holds the 21-byte block of command 0x01: a 3-byte unsigned driver code followed by the licence
 * number as 18 ASCII bytes padded with zeros.
 */
package com.bririvio.jt808.protocol.recorder;

import java.nio.charset.StandardCharsets;

/// <summary>
/// 驾驶员代码及对应的机动车驾驶证号码(0x01,设置用0x81)
/// </summary>
public class Recorder_DriverVehicleCode implements IRecorderDataBlock {
	private int driverCode; // 驾驶员代码
	private String driverLicenseNo; // 机动车驾驶证号码

	public byte getCommandWord() {
		return 0x01;
	}

	public short getDataLength() {
		return 21;
	}

	public byte[] WriteToBytes() {
		byte[] data = new byte[getDataLength()];
		RecorderDataUtil.writeUInt(driverCode, data, 0, 3);
		RecorderDataUtil.writeText(driverLicenseNo, data, 3, 18, StandardCharsets.US_ASCII);
		return data;
	}

	public void ReadFromBytes(byte[] data) {
		// Bytes 01 E2 40 read as 123456; the licence text loses its trailing zero padding.
		driverCode = RecorderDataUtil.readUInt(data, 0, 3);
		driverLicenseNo = RecorderDataUtil.readText(data, 3, 18, StandardCharsets.US_ASCII);
	}

	@Override
	public String toString() {
		return "驾驶员代码:" + driverCode + ", 驾驶证号码:" + driverLicenseNo;
	}
}

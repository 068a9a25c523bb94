package com.bririvio.jt808.protocol.recorder;

/// <summary>
/// 行驶记录仪规定的数据块接口
/// </summary>
public interface IRecorderDataBlock {
	/// <summary>
	/// 功能编号
	/// </summary>
	byte getCommandWord();
	
	/// <summary>
	/// 数据长度
	/// </summary>
	short getDataLength();
	
	/// <summary>
	/// 将当前数据块转为byte数组,发送往服务器使用.
	/// </summary>
	byte[] WriteToBytes();
	
	/// <summary>
	/// 从byte数组转为数据块,从服务器提供的数据块使用.
	/// </summary>
	void ReadFromBytes(byte[] data);
	
	/**
	 * Declared again so every data block gives its own readable text for logs and display.
	 */
	@Override
    String toString();
}

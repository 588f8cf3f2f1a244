package com.alnevex.libmad;

import java.util.List;

/**
 * PCM chunks of one decoded file plus its sample rate.
 */
public class MP3BufferModel
{
	/// <summary>
	/// //每一段数据
	/// </summary>
	public List<short[]> Data = null;

	/// <summary>
	/// //采样率
	/// </summary>
	public int Samplerate = 0;
}

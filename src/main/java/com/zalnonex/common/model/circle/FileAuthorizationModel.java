/*
 * Describes one file authorization by uuid, with limits or counts for pictures, text length, audio
 * and video duration. The toString method renders all five fields in order for logging.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class FileAuthorizationModel implements Serializable{
	private String uuid;
	private int pic_num;//数量
	private int text_length;//文字长度
	private int audio_duration;//语音时长
	private int video_duration;//视频时长

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getPic_num() {
		return pic_num;
	}

	public void setPic_num(int pic_num) {
		this.pic_num = pic_num;
	}

	public int getText_length() {
		return text_length;
	}

	public void setText_length(int text_length) {
		this.text_length = text_length;
	}

	public int getAudio_duration() {
		return audio_duration;
	}

	public void setAudio_duration(int audio_duration) {
		this.audio_duration = audio_duration;
	}

	public int getVideo_duration() {
		return video_duration;
	}

	public void setVideo_duration(int video_duration) {
		this.video_duration = video_duration;
	}

	@Override
	public String toString() {
		// For example, uuid "a", pic_num 2 and zeros elsewhere give
		// FileAuthorizationModel{uuid='a', pic_num=2, text_length=0, audio_duration=0,
		// video_duration=0}; a null uuid prints as uuid='null'.
		return "FileAuthorizationModel{" +
				"uuid='" + uuid + '\'' +
				", pic_num=" + pic_num +
				", text_length=" + text_length +
				", audio_duration=" + audio_duration +
				", video_duration=" + video_duration +
				'}';
	}
}

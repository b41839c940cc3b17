/*
 * Turns pitch scoring data into segments clipped to a time window, and supplies a builder for the
 * colors of a pitch view style. getSegments moves caller times into the pitch data's timeline and
 * passes them to collectSegments. collectSegments keeps each pitch entry that overlaps the window
 * and trims it to the window's bounds. The builder starts from default colors, and build copies
 * all six into a new PitchStyle.
 */
package com.jalvetor.audioroom.widget.pitchview;

import android.graphics.Color;

import com.jalvetor.audioroom.rtc.entity.KTVPitch;
import com.jalvetor.audioroom.widget.pitchview.model.PitchSegment;

import java.util.ArrayList;
import java.util.List;

public class PitchUtil {

	public static PitchStyleBuilder builder() {
		return new PitchStyleBuilder();
	}


	public static List<PitchSegment> getSegments(long startTime, long endTime, long ptsOffset, long videoStartTime, KTVPitch ktvPitch) {
		// The offset is added to the start only, then both bounds are taken relative to
		// videoStartTime. Example: start 1000, end 5000, offset 200 and video start 500 give a
		// window from 700 to 4500.
		startTime = startTime + ptsOffset - videoStartTime;
		endTime = endTime - videoStartTime;
		return collectSegments(startTime, endTime, ktvPitch);
	}

	/**
	 * @param startTime 开始时间
	 * @param endTime   结束时间
	 * @param ktvPitch  打分信息
	 */
	public static List<PitchSegment> collectSegments(long startTime, long endTime, KTVPitch ktvPitch) {
		List<PitchSegment> segments = new ArrayList<>();

		// A nonzero code, missing data or a missing pitch list gives an empty list, never null.
		if (ktvPitch != null && ktvPitch.getCode() == 0
				&& ktvPitch.getData() != null
				&& ktvPitch.getData().getPitch() != null) {
			for (KTVPitch.DataModel.PitchModel pitchModel : ktvPitch.getData().getPitch()) {
				if (pitchModel == null) {
					continue;
				}
				// An entry that ends at or before the start, or begins at or after the end, is
				// skipped, so an entry that only touches an edge counts as no overlap.
				if (pitchModel.getBeginTime() + pitchModel.getDuration() <= startTime ||
						pitchModel.getBeginTime() >= endTime) {
					//非查询区间
					continue;
				}

				//有交集
				long segmentStartTime = pitchModel.getBeginTime();
				long segmentDuration = pitchModel.getDuration();

				// Trims the front. An entry at 600 lasting 300, in a window starting at 700,
				// becomes start 700 and duration 200.
				if (segmentStartTime < startTime) {
					segmentDuration = segmentDuration - (startTime - segmentStartTime);
					segmentStartTime = startTime;
				}
				// Trims the back so the segment ends at endTime. With an end of 4500, an entry at
				// 4400 lasting 300 keeps a duration of 100.
				if (segmentStartTime + segmentDuration > endTime) {
					segmentDuration = endTime - segmentStartTime;
				}
				segments.add(new PitchSegment(segmentStartTime, segmentDuration, pitchModel.getValue()));
			}

		}

		return segments;
	}


	/**
	 * Each setter returns the builder, so calls can be chained before build.
	 */
	public static class PitchStyleBuilder {
		private int barColor = Color.parseColor("#FF5D3B94");
		private int cursorColor = Color.parseColor("#FF3751");
		private int textColor = Color.parseColor("#FFFFFF");
		private int gridColor = Color.parseColor("#33FFFFFF");
		private int highlightColor = Color.parseColor("#FFA87BF1");
		private int backgroundColor = Color.WHITE;


		public PitchStyleBuilder() {

		}

		public PitchStyle build() {
			PitchStyle style = new PitchStyle();
			style.setBarColor(barColor);
			style.setCursorColor(cursorColor);
			style.setTextColor(textColor);
			style.setGridColor(gridColor);
			style.setHighlightColor(highlightColor);
			style.setBackgroundColor(backgroundColor);
			return style;
		}

		public PitchStyleBuilder setCursorColor(int cursorColor) {
			this.cursorColor = cursorColor;
			return this;
		}


		public PitchStyleBuilder setGridColor(int gridColor) {
			this.gridColor = gridColor;
			return this;
		}

		public PitchStyleBuilder setBarColor(int barColor) {
			this.barColor = barColor;
			return this;
		}

		public PitchStyleBuilder setHighlightColor(int highlightColor) {
			this.highlightColor = highlightColor;
			return this;
		}
	}
}

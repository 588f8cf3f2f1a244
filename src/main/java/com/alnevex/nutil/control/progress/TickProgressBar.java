/*
 * Draws an animated progress indicator: after start(), an outlined circle grows from the centre to
 * radius plus padding, one step per 25 ms redraw driven by messages to its own handler, then a
 * filled pie wedge shows the setProgress value out of 100. Sizes and colours come from a
 * TickProgressOption, either read from XML attributes or passed in, and the callback is told when
 * growth ends.
 */
package com.alnevex.nutil.control.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.alnevex.until.R;

public class TickProgressBar extends View {
	private int mTotalProgress = 100;// 总进度
	private boolean mIsStart = false;
	private Context mContext = null;
	private TickProgressOption config = null;
	private String mUrlPathString = null;
	/**
	 * True while idle or at full size, false while the circle grows; it gates both the finish
	 * message and the progress wedge.
	 */
	private boolean isBeginProgress = true;
	private int mXCenter, mYCenter;
	private float mTxtHeight;
	private float mTxtWidth;
	private boolean mIsCacah = true;
	private float curAn = 0;
	private TickProgressBarCallBack mCallBack = null;
	private Paint mCirclePaint;// 外层大圆画笔
	private Paint mRingPaint;// 内层小圆画笔
	private Paint mTextPaint;
	private int mProgress;
	private static final int DOWN_PERCET_CHANGE = 1;
	private static final int DOWN_AN_FINSIH = 2;
	private static final int ANING = 3;
	/**
	 * Every message kind triggers a redraw on the thread whose looper created this handler; the
	 * finish message also runs the callback there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_PERCET_CHANGE:
				postInvalidate();
				break;
			case ANING:
				postInvalidate();
				break;
			case DOWN_AN_FINSIH:
				postInvalidate();
				if (mCallBack != null) {
					mCallBack.onAnComplete();
				}
				break;
			}
		};
	};

	public TickProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
		mContext = context;
	}

	public TickProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TickProgressBar(Context context) {
		this(context, null);
	}

	public TickProgressBar(Context context, TickProgressOption model,
			String urlFilePath) {
		super(context);
		config = model;
		mContext = context;
		initVariable();
	}

	/**
	 * 动画结束后调用的接口
	 * 
	 * @param callback
	 */
	public void setCallBack(TickProgressBarCallBack callback) {
		mCallBack = callback;
	}

	/**
	 * Until this is called, onDraw falls back to plain View drawing, so progress stays hidden.
	 */
	public synchronized void start() {
		this.mIsStart = true;
		this.postInvalidate();
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		// 读取配置文件信息
		TickProgressOption defaultConfig = new TickProgressOption();
		TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.ImageLoadingView, 0, 0);

		defaultConfig.mRadius = typeArray.getDimension(
				R.styleable.ImageLoadingView_img_ringradius,
				defaultConfig.mRadius);
		defaultConfig.mStrokeWidth = typeArray.getDimension(
				R.styleable.ImageLoadingView_img_strokeWidth,
				defaultConfig.mStrokeWidth);
		defaultConfig.mCircleColor = typeArray.getColor(
				R.styleable.ImageLoadingView_img_circleColor,
				defaultConfig.mCircleColor);
		defaultConfig.mRingColor = typeArray.getColor(
				R.styleable.ImageLoadingView_img_ringColor,
				defaultConfig.mRingColor);
		defaultConfig.mBackGroupColor = typeArray.getColor(
				R.styleable.ImageLoadingView_img_backgroupColor,
				defaultConfig.mBackGroupColor);
		defaultConfig.isAutoSize = typeArray.getBoolean(
				R.styleable.ImageLoadingView_img_autosize,
				defaultConfig.isAutoSize);
		config = defaultConfig;
		initVariable();
	}

	private void initVariable() {
		// 大圆
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setColor(config.mCircleColor);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(config.mStrokeWidth);

		// 小圆进度
		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setColor(config.mRingColor);
		mRingPaint.setStyle(Paint.Style.FILL);

		// 水印文字
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setARGB(255, 255, 255, 255);
		// Text size is half the radius, e.g. 30 for the default radius of 60.
		mTextPaint.setTextSize(config.mRadius / 2);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
	}

	protected void onDraw(final Canvas canvas) {
		if (mIsStart || (isBeginProgress == false)) {
			if (config == null)
				config = new TickProgressOption();
			// Autosize recomputes radius and padding from the current view size on every frame.
			if(config.isAutoSize){
				config.set(getWidth(), getHeight());
			}
			mXCenter = getWidth() / 2;
			mYCenter = getHeight() / 2;
			canvas.drawColor(config.mBackGroupColor);
			// 圆完成
			if (mIsStart || (isBeginProgress == false)) {
				float maxRadius = config.mRadius + config.mPadding;
				// With the defaults (radius 60, padding 15), maxRadius is 75 and each frame adds
				// about 4.17, so growth takes roughly 18 frames of 25 ms.
				float addRadius = maxRadius / 18;
				curAn += addRadius;
				if (curAn <= maxRadius) {
					canvas.drawCircle(mXCenter, mYCenter, curAn, mCirclePaint);
					// Each ANING message leads back to onDraw, so scheduling it here keeps the
					// animation going.
					mHandler.sendEmptyMessageDelayed(ANING, 25);
					isBeginProgress = false;
				} else {
					// Only the first frame past full size sends the finish message; the redraw it
					// causes finds isBeginProgress already true, so the callback fires once per
					// growth.
					if(!isBeginProgress)
					{
						mHandler.sendEmptyMessageDelayed(DOWN_AN_FINSIH,25);
					}
					curAn =  maxRadius;
					canvas.drawCircle(mXCenter, mYCenter, maxRadius,
							mCirclePaint);
					isBeginProgress = true;
				}
			}
			// 画进度
			if (mProgress > 0 && isBeginProgress) {
				// 画圆弧 ，画扇形
				RectF oval = new RectF(mXCenter - config.mRadius, mYCenter - config.mRadius,
						mXCenter + config.mRadius, mYCenter + config.mRadius);// 设置个新的长方形，扫描测量
				// The wedge starts at the top (-90 degrees) and sweeps clockwise; e.g. progress 25
				// of 100 gives a filled 90-degree quarter pie.
				canvas.drawArc(oval, -90,
						360 * ((float) mProgress / mTotalProgress), true,
						mRingPaint);
			}
		} else
			super.onDraw(canvas);
	}

	/**
	 * 设置当前进度
	 * 
	 * @param progress
	 *            当前进度百分比
	 */

	public void setProgress(int progress) {
		// The value is shown only once growth has finished and only when it is above zero; the
		// message triggers the redraw on the handler's thread.
		this.mProgress = progress;
		this.mHandler.sendEmptyMessage(DOWN_PERCET_CHANGE);
	}

}

/*
 * A bottom bar of aspect-ratio choices. Each of nine ratio rows reports a fixed float to a
 * ScaleChangeListener, and a close row reports onClose. For a row labelled a_b the value sent is b
 * divided by a, so 2_3 sends 1.5 and 1_1 sends 1. setScale works the other way: it clears the five
 * selection images the bar keeps, then highlights the one matching the value.
 */
package meltavik.best.libtemplate.widget.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import meltavik.best.libtemplate.R;

public class ViewScaleBottomBar extends RelativeLayout {
	private ScaleChangeListener listener;
	/**
	 * Only five of the ratios have a selection image here, so setScale can highlight no other.
	 */
	private ImageView ratio1x1Image;
	private ImageView ratio2x3Image;
	private ImageView ratio3x2Image;
	private ImageView ratio5x7Image;
	private ImageView ratio7x5Image;

	public ViewScaleBottomBar(Context context) {
		super(context);
		initView();
	}

	public ViewScaleBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.collage_template_scale_bar, this, true);
		ratio1x1Image = (ImageView)findViewById(R.id.img_1_1_s);
		ratio2x3Image = (ImageView)findViewById(R.id.img_2_3_s);
		ratio3x2Image = (ImageView)findViewById(R.id.img_3_2_s);
		ratio5x7Image = (ImageView)findViewById(R.id.img_5_7_s);
		ratio7x5Image = (ImageView)findViewById(R.id.img_7_5_s);
		// Unlike the close row, the ratio rows call the listener without a null check, so
		// setOnScaleChangeListener must be called before any ratio row is tapped.
		findViewById(R.id.ly_1_1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onScaleSelected(1.f);
			}
		});
		findViewById(R.id.ly_2_3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onScaleSelected(1.5f);
			}
		});
		findViewById(R.id.ly_3_2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The 3_2 row sends 2/3, about 0.667, and setScale matches it against the same
				// expression.
				listener.onScaleSelected(2.f / 3.f);
			}
		});
		findViewById(R.id.ly_3_4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onScaleSelected(4.f / 3.f);
			}
		});
		findViewById(R.id.ly_4_3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onScaleSelected(3.f / 4f);
			}
		});
		findViewById(R.id.ly_9_16).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onScaleSelected(16f / 9f);
			}
		});
		findViewById(R.id.ly_16_9).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onScaleSelected(9f / 16f);
			}
		});
		findViewById(R.id.ly_5_7).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onScaleSelected(7.f / 5.f);
			}
		});
		findViewById(R.id.ly_7_5).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onScaleSelected(5.f / 7.f);
			}
		});
		findViewById(R.id.layout_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClose();
				}
			}
		});
	}

	/**
	 * Clears all five, so at most one is selected once setScale has run.
	 */
	private void deselectAll() {
		ratio1x1Image.setSelected(false);
		ratio2x3Image.setSelected(false);
		ratio3x2Image.setSelected(false);
		ratio5x7Image.setSelected(false);
		ratio7x5Image.setSelected(false);
	}

	public void setOnScaleChangeListener(ScaleChangeListener listener) {
		this.listener = listener;
	}

	public interface ScaleChangeListener {
		public void onScaleSelected(float scale);

		public void onClose();
	}

	/**
	 * Values are compared with ==, so only the exact floats the rows send will match. For 4/3,
	 * 16/9 or any other value all five images stay deselected, because deselectAll runs first.
	 */
	public void setScale(float scale) {
		deselectAll();
		if (scale == 1.f) {
			ratio1x1Image.setSelected(true);
		} else if (scale == 1.5f) {
			ratio2x3Image.setSelected(true);
		} else if (scale ==  2.f / 3.f) {
			ratio3x2Image.setSelected(true);
		} else if (scale ==  5.f / 7.f) {
			ratio7x5Image.setSelected(true);
		} else if (scale ==  7.f / 5.f) {
			ratio5x7Image.setSelected(true);
		}
	}
}

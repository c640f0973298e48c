/*
 * Draws one square of a board. It fills the square with a colour resource picked as the light or
 * dark variant of the chosen board colour, then draws a one-letter label twice: first in white
 * with a background font, then in black with a piece font on top, both fonts loaded from assets
 * named after the chosen piece set. The side and labelIndex attributes fix the colour variant and
 * the letter. Both preferences are read on every draw, so a changed setting shows at the next
 * redraw, and onMeasure makes the square one eighth of the offered width.
 */
package pl.dortavia.chesscoordinatestraining.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import pl.dortavia.chesscoordinatestraining.R;

public class ChessSquare extends View {

    private Canvas canvas;
    private Paint piecePaint;
    private Paint backgroundPaint;
    private int side;
    private int labelIndex;
    private String label = null;
    private Context context;

    public ChessSquare(Context context) {
        super(context);
        piecePaint = new Paint();
        backgroundPaint = new Paint();
        this.context = context;
    }

    public ChessSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
        piecePaint = new Paint();
        backgroundPaint = new Paint();
        this.context= context;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ChessSquare, 0, 0);

        // Missing attributes, like the one-argument constructor, leave side and labelIndex at 0,
        // giving a white square labelled "K".
        side= a.getInteger(0, 0);
        labelIndex= a.getInteger(1, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getWidth();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With the default "default_square_color", a white square uses colour resource
        // w_default_square_color and a black one uses b_default_square_color.
        String colorName = sharedPreferences.getString("chessboard_color", "default_square_color");
        String pieceSetName = sharedPreferences.getString("chessboard_piece", "merida");
        // Asset names come from the piece set, e.g. merida.ttf and merida_background.ttf for the
        // default.
        Typeface pieceFont = Typeface.createFromAsset(getContext().getAssets(), pieceSetName + ".ttf");
        Typeface backgroundFont = Typeface.createFromAsset(getContext().getAssets(), pieceSetName + "_background.ttf");

        // Configuration piece paint
        piecePaint.setTypeface(pieceFont);
        piecePaint.setAntiAlias(true);
        piecePaint.setTextSize(size);
        piecePaint.setColor(Color.BLACK);
        piecePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        piecePaint.setTextAlign(Paint.Align.CENTER);

        // Configuration background paint
        backgroundPaint.setTypeface(backgroundFont);
        backgroundPaint.setTextSize(size);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setTextAlign(Paint.Align.CENTER);

        // Set color
        switch (side) {
            case 0: // White square
                canvas.drawColor(getResources().getColor(context.getResources().getIdentifier("w_" + colorName, "color", context.getPackageName())));
                break;
            case 1: // Black square
                canvas.drawColor(getResources().getColor(context.getResources().getIdentifier("b_" + colorName, "color", context.getPackageName())));
                break;
        }

        // Write down label
        switch (labelIndex) {
            case 0:
                label = "K";
                break;
            case 1:
                label = "I";
                break;
            case 2:
                label = "G";
                break;
            case 3:
                label = "E";
                break;
            case 4:
                label = "C";
                break;
            case 5:
                label = "A";
                break;
            case 6:
                label = "L";
                break;
            case 7:
                label = "J";
                break;
            case 8:
                label = "H";
                break;
            case 9:
                label = "F";
                break;
            case 10:
                label = "D";
                break;
            case 11:
                label = "B";
                break;
            default:
                label = "";
                break;
        }
        // Text is centred horizontally on size/2 with its baseline two pixels above the bottom
        // edge; the white background text goes first so the black piece text lands on top of it.
        canvas.drawText(label, size/2, size - 2, backgroundPaint);
        canvas.drawText(label, size/2, size - 2, piecePaint);
        this.canvas = canvas;
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height spec is ignored so the view is always square; e.g. an offered width of 800
        // gives 100 by 100.
        int x = MeasureSpec.getSize(widthMeasureSpec)/8;

        setMeasuredDimension(x, x);
    }
}

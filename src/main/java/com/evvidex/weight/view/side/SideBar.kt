/*
 * Draws a vertical index strip near the view's right edge and reports which row a drag is over.
 * onSizeChanged has to run first: it splits the height into one row rectangle per wordList entry
 * and places the hint bubble's rectangle just left of the strip. dispatchTouchEvent turns touches
 * inside the strip into selection state (bgSelect, selectIndex, selectTouchRectF, hintBgRect) and
 * calls the listener when the row changes. onDraw reads that state to paint the rounded
 * background, then the highlight circle and enlarged hint bubble, then the entries on top.
 */
package com.evvidex.weight.view.side

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.evvidex.weight.expand.clearEditFocusWithCloseKeyboard
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * 字母索引侧边栏
 */
class SideBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * True from an ACTION_DOWN inside the strip until ACTION_UP or a touch outside it; it selects
     * the foreground colours and is required for drawSelectWord to paint anything.
     */
    private var bgSelect = false

    /// 相关尺寸
    private val barWordSize = 30f
    /**
     * One value sets the strip's width, the diameter of its rounded ends and, doubled, the empty
     * band above and below the rows.
     */
    private val barWidth = 60
    private var barCenterX = 0f

    private val fgColor = Color.parseColor("#ee2981FF")
    private val bgColor = Color.parseColor("#6d030303")
    /**
     * Fraction of the radius used as the Bézier control-point distance, so each cubicTo in the two
     * paths below bends through roughly a quarter circle.
     */
    private val magicNumber = 0.551784f

    // 画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
    }

    private val wordSide = 65..90
    /**
     * "↑", one single-character string per code in wordSide, then "#": 28 entries whose indices
     * match wordRectF and selectIndex.
     */
    private val wordList by lazy {
        mutableListOf("↑").apply {
            wordSide.forEach {
                add(it.toChar().toString())
            }
            add("#")
        }
    }
    /**
     * Rebuilt by onSizeChanged with one rectangle per wordList entry, in the same order.
     */
    private val wordRectF = arrayListOf<RectF>()
    private var textHeight = 0f

    /**
     * Index of the row last hit during a move; ACTION_UP does not reset it.
     */
    private var selectIndex = 0

    /** 回调监听 */
    private var wordSelectedListener: ((String, Int) -> Unit)? = null

    /**
     * The listener gets the entry text and its index, and fires only when a move reaches a row
     * other than the current selection.
     */
    fun setWordSelectedListener(wordSelectedListener: (String, Int) -> Unit) {
        this.wordSelectedListener = wordSelectedListener
    }

    // 右侧边缘偏移
    private val paddingRightOffset = 10f

    private val bgPath = Path()
    /**
     * Row of the current selection; null until a move hits a row and again after ACTION_UP, so the
     * next hit fires the listener even on the same row.
     */
    private var selectTouchRectF: RectF? = null
    /**
     * Row last examined by the move loop; after a loop with no hit it is the final row, which the
     * bounds check in ACTION_MOVE relies on.
     */
    private lateinit var temporaryRectF: RectF

    /**
     * sin(π/4) rounded to four decimals, 0.7071; 160 / 0.7071 ≈ 226.3, so hintBgSizeRect is 226 px
     * square, about the diagonal of the 160 px shape rotated by 45 degrees.
     */
    private val sin45 = (sin(PI / 4) * 10000).roundToInt() * 0.0001f
    private val hintBgSize = 160f
    private val hintBgSizeRect =
        Rect(0, 0, (hintBgSize / sin45).toInt(), (hintBgSize / sin45).toInt())
    /**
     * Built once on first use: a 160 px square with three corners rounded into quarter circles and
     * the bottom-left one left sharp. It is drawn on a canvas rotated −135° about the centre,
     * which turns the sharp corner to point right, toward the strip.
     */
    private val hintBg by lazy {
        val width = hintBgSizeRect.right
        val height = hintBgSizeRect.bottom
        val centerX = width * 0.5f
        val centerY = height * 0.5f
        val offsetX = hintBgSize * 0.5f
        val offsetY = hintBgSize * 0.5f
        val startX = centerX - offsetX
        val endX = centerX + offsetX
        val startY = centerY - offsetY
        val endY = centerY + offsetY
        // With hintBgSize 160 this is 80 × 0.551784 ≈ 44.1 px, the control offset for a radius of
        // 80.
        val lineSegmentation = hintBgSize * 0.5f * magicNumber
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvasCache = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            isDither = true
            color = fgColor
        }
        val path = Path()
        canvasCache.save()
        canvasCache.rotate(-135f, centerX, centerY)
        path.moveTo(startX, centerY)
        path.cubicTo(
            startX, centerY - lineSegmentation,
            centerX - lineSegmentation, startY,
            centerX, startY
        )
        path.cubicTo(
            centerX + lineSegmentation, startY,
            endX, centerY - lineSegmentation,
            endX, centerY
        )
        path.cubicTo(
            endX, centerY + lineSegmentation,
            centerX + lineSegmentation, endY,
            centerX, endY
        )
        // The straight edge back to startX leaves the bottom-left corner sharp, forming the
        // bubble's point.
        path.lineTo(startX, endY)
        path.close()
        canvasCache.drawPath(path, paint)
        canvasCache.restore()
        path.reset()
        paint.reset()
        return@lazy bitmap
    }
    private lateinit var hintBgRect: Rect
    private var hintBgRectOffset = 0f

    /**
     * Capsule outline: straight sides from edgeTop to edgeBottom, with half-circle ends of radius
     * barWidth/2 beyond them; at height 1000, edgeTop is 60 and edgeBottom 940, so the ends reach
     * 30 and 970.
     */
    private fun drawBackground(canvas: Canvas) {
        // 圆弧的边长
        val sideLength = barWidth.toFloat()
        // 边缘上左右下
        val edgeLeft = width - barWidth - paddingRightOffset
        val edgeTop = sideLength
        val edgeRight = width - paddingRightOffset
        val edgeBottom = height - sideLength
        // 画背景路径
        val lineSegmentation = sideLength * 0.5f * magicNumber
        bgPath.moveTo(edgeLeft, edgeTop)
        bgPath.cubicTo(
            edgeLeft, edgeTop - lineSegmentation,
            barCenterX - lineSegmentation, edgeTop - sideLength * 0.5f,
            barCenterX, edgeTop - sideLength * 0.5f
        )
        bgPath.cubicTo(
            barCenterX + lineSegmentation, edgeTop - sideLength * 0.5f,
            edgeRight, edgeTop - lineSegmentation,
            edgeRight, edgeTop
        )
        bgPath.lineTo(edgeRight, edgeTop)
        bgPath.lineTo(edgeRight, edgeBottom)
        bgPath.cubicTo(
            edgeRight, edgeBottom + lineSegmentation,
            barCenterX + lineSegmentation, edgeBottom + sideLength * 0.5f,
            barCenterX, edgeBottom + sideLength * 0.5f
        )
        bgPath.cubicTo(
            barCenterX - lineSegmentation, edgeBottom + sideLength * 0.5f,
            edgeLeft, edgeBottom + lineSegmentation,
            edgeLeft, edgeBottom
        )
        bgPath.close()
        canvas.drawPath(bgPath, paint)
        // bgPath is a shared field, so it is reset after drawing; otherwise each frame would
        // append another outline.
        bgPath.reset()
    }

    private fun drawBarWords(canvas: Canvas) {
        textPaint.textSize = barWordSize
        if (bgSelect) {
            textPaint.color = Color.BLACK
        } else {
            textPaint.color = Color.WHITE
        }
        // Walks wordRectF, so nothing is drawn before onSizeChanged has built the rows; bottom
        // minus half a row is the row's centre, which textBaseLine turns into a centred baseline.
        for (index in wordRectF.indices) {
            canvas.drawText(
                wordList[index], barCenterX, textBaseLine(
                    wordRectF[index].bottom - textHeight * 0.5f
                ),
                textPaint
            )
        }
    }

    private fun drawSelectWord(canvas: Canvas) {
        val rectF = selectTouchRectF
        if (bgSelect && rectF != null) {
            // 绘制背景圆形
            paint.color = Color.WHITE
            // The circle's diameter is the row height and it is centred in the selected row,
            // beneath the letter drawn afterwards by drawBarWords.
            val hintCircleRadius = textHeight * 0.5f
            canvas.drawCircle(barCenterX, rectF.top + hintCircleRadius, hintCircleRadius, paint)
            // Source and destination are the same size, so the bubble is drawn unscaled where the
            // last selection placed hintBgRect.
            canvas.drawBitmap(hintBg, hintBgSizeRect, hintBgRect, null)
            textPaint.textSize = 45f
            textPaint.color = Color.WHITE
            canvas.drawText(
                wordList[selectIndex],
                (hintBgRect.left + hintBgRect.right) * 0.5f,
                textBaseLine((hintBgRect.top + hintBgRect.bottom) * 0.5f),
                textPaint
            )
        }
    }

    /**
     * Font-metric top is negative and bottom positive, so subtracting their average puts the
     * text's vertical midpoint on y; with top −30 and bottom 8 the baseline is y + 11.
     */
    private fun textBaseLine(y: Float): Float {
        val fontMetrics = textPaint.fontMetrics
        return y - fontMetrics.top * 0.5f - fontMetrics.bottom * 0.5f
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only the strip's horizontal band is tested; a touch left or right of it drops the
        // selection and returns false, leaving the event unconsumed.
        if (event!!.x < width - barWidth - paddingRightOffset) {
            bgSelect = false
            invalidate()
            return false
        }
        if (event.x > width - paddingRightOffset) {
            bgSelect = false
            invalidate()
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // ACTION_DOWN only arms the selection; no row is chosen or reported until an
                // ACTION_MOVE.
                ActivityUtils.getTopActivity().clearEditFocusWithCloseKeyboard()
                bgSelect = true
            }

            MotionEvent.ACTION_MOVE -> {
                if (bgSelect) {
                    // Finds the first row containing the touch, testing x and then y.
                    for (index in wordRectF.indices) {
                        temporaryRectF = wordRectF[index]
                        if (event.x >= temporaryRectF.left
                            && event.x <= temporaryRectF.right
                        ) {
                            if (event.y >= temporaryRectF.top
                                && event.y <= temporaryRectF.bottom
                            ) {
                                selectIndex = index
                                break
                            }
                        }
                    }
                    // A touch above or below the letter rows returns here, skipping both the
                    // callback and the redraw.
                    if (event.y < temporaryRectF.top || event.y > temporaryRectF.bottom) {
                        return false
                    }
                    // 选中项未变化
                    val lastRectF = selectTouchRectF
                    // Rows never share a top edge, so equal tops mean the same row; returning here
                    // also skips invalidate.
                    if (lastRectF != null && temporaryRectF.top == lastRectF.top) {
                        return false
                    }
                    // 回调修改
                    selectTouchRectF = temporaryRectF
                    wordSelectedListener?.invoke(wordList[selectIndex], selectIndex)
                    // 修改 HintBg 边缘
                    val middleY = (temporaryRectF.top + temporaryRectF.bottom) * 0.5f
                    // The hint is re-centred vertically on the selected row; hintBgRectOffset is
                    // half its height.
                    hintBgRect.apply {
                        top = (middleY - hintBgRectOffset).toInt()
                        bottom = (middleY + hintBgRectOffset).toInt()
                    }
                }
            }

            // Clearing selectTouchRectF makes the next drag report its first row even if it equals
            // the last selection.
            MotionEvent.ACTION_UP -> {
                bgSelect = false
                selectTouchRectF = null
            }
        }
        invalidate()
        return true
    }

    /**
     * Colours come from bgSelect; background, then hint, then letters keeps the letters above the
     * highlight circle.
     */
    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 初始化画笔
        if (bgSelect) {
            paint.color = fgColor
            textPaint.color = Color.BLACK
        } else {
            paint.color = bgColor
            textPaint.color = Color.WHITE
        }
        drawBackground(canvas!!)
        drawSelectWord(canvas)
        drawBarWords(canvas)
    }

    public override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // 初始化尺寸
        val barTopAndBottomPadding = barWidth * 2f
        val barLeft = width - barWidth - paddingRightOffset
        val barRight = width - paddingRightOffset
        barCenterX = barRight - barWidth * 0.5f
        textHeight = (height - barTopAndBottomPadding * 2) / wordList.size
        wordRectF.clear()
        for (index in wordList.indices) {
            wordRectF.add(
                RectF(
                    barLeft,
                    textHeight * index + barTopAndBottomPadding,
                    barRight,
                    textHeight * index + barTopAndBottomPadding + textHeight
                )
            )
        }
        // 初始化 hintBg 的 Rect
        hintBgRectOffset = hintBg.height * 0.5f
        hintBgRect = Rect(barLeft.toInt() - hintBg.width, 0, barLeft.toInt(), hintBg.height)
    }
}

/*
 * Shows an amount as three text views in a row, a sign symbol, the number and a currency, all
 * inflated from one layout. When inflated from XML, each styleable attribute that is present
 * overrides color, size, end padding or visibility of one part, and boldness is applied only when
 * it is given. Callers then set the number through setMoneyText, which normalizes it with
 * formatAmount, and recolor the row through the sign helpers. The companion also checks amount
 * strings against a decimal pattern.
 */
package com.zalnonex.house.view

import com.zalnonex.res.theme.ThemeUtils
import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.zalnonex.house.R
import com.cydelor.zclient.ui.text.TypefaceTextView
import com.zalnonex.secret.sub.swipbackact.log.AmountFormatter
import kotlinx.android.synthetic.main.view_house_amount.view.*
import java.util.regex.Pattern

class HouseAmountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAt: Int = 0
) : LinearLayout(context, attrs, defStyleAt) {

    init {
        initAttributes(attrs, defStyleAt)
    }

    /**
     * Inflation has to run first, because every synthetic view reference below looks into the
     * inflated layout. symbol_size is the default for each text size, and a quarter of it is the
     * default for each end padding.
     */
    private fun initAttributes(attrs: AttributeSet?, defStyleAt: Int) {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_house_amount, this, true)
        val symbol_size = resources.getDimension(R.dimen.text_size_14)
        // Stays null unless the attribute is set, so setTextBold then leaves the typefaces from
        // the layout unchanged.
        var isbold: Boolean? = null
        @ColorInt
        val HouseTextColor = ThemeUtils.getAttrColor(context, R.attr.HouseTextColor)
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.HouseAmountView, defStyleAt, 0)
            if (typedArray.hasValue(R.styleable.HouseAmountView_amounttext_isbold)) {
                isbold =
                    typedArray.getBoolean(R.styleable.HouseAmountView_amounttext_isbold, false)
            }
            // The symbol is hidden unless the attribute is true.
            amount_symbol_text.visibility =
                if (typedArray.getBoolean(
                        R.styleable.HouseAmountView_symbol_isvisible,
                        false
                    )
                ) VISIBLE else GONE
            if (typedArray.hasValue(R.styleable.HouseAmountView_symbol_textColor)) {
                amount_symbol_text.setTextColor(
                    typedArray.getColor(
                        R.styleable.HouseAmountView_symbol_textColor,
                        HouseTextColor
                    )
                )
            }
            if (typedArray.hasValue(R.styleable.HouseAmountView_symbol_textSize)) {
                amount_symbol_text.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimension(
                        R.styleable.HouseAmountView_symbol_textSize,
                        symbol_size
                    )
                )
            }
            if (typedArray.hasValue(R.styleable.HouseAmountView_symbol_text)) {
                typedArray.getString(R.styleable.HouseAmountView_symbol_text)?.let {
                    amount_symbol_text.text = it
                }
            }
            if (typedArray.hasValue(R.styleable.HouseAmountView_symbol_marginend)) {
                // The "margin" is applied as end padding on the symbol itself, not as a layout
                // margin.
                val symbol_margin =
                    typedArray.getDimension(R.styleable.HouseAmountView_symbol_marginend, (symbol_size / 4))
                amount_symbol_text.setPaddingRelative((0), 0, symbol_margin.toInt(), 0)
            }

            if (typedArray.hasValue(R.styleable.HouseAmountView_money_textColor)) {
                amount_money_text.setTextColor(
                    typedArray.getColor(
                        R.styleable.HouseAmountView_money_textColor,
                        HouseTextColor
                    )
                )
            }
            if (typedArray.hasValue(R.styleable.HouseAmountView_money_textSize)) {
                amount_money_text.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimension(
                        R.styleable.HouseAmountView_money_textSize,
                        symbol_size
                    )
                )
            }
            if (typedArray.hasValue(R.styleable.HouseAmountView_money_marginend)) {
                val money_margin =
                    typedArray.getDimension(R.styleable.HouseAmountView_money_marginend, (symbol_size / 4))
                amount_money_text.setPaddingRelative(0, 0, money_margin.toInt(), 0)
            }

            if (typedArray.hasValue(R.styleable.HouseAmountView_currency_textColor)) {
                amount_currency_text.setTextColor(
                    typedArray.getColor(
                        R.styleable.HouseAmountView_currency_textColor,
                        HouseTextColor
                    )
                )
            }
            if (typedArray.hasValue(R.styleable.HouseAmountView_currency_textSize)) {
                amount_currency_text.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimension(
                        R.styleable.HouseAmountView_currency_textSize,
                        symbol_size
                    )
                )
            }
            // Recycled only after every attribute has been read; any read after this line would be
            // invalid.
            typedArray.recycle()
        }
        setTextBold(isbold)
    }


    /**
     * Passes the name from the bold or medium string resource to each of the three text views, so
     * all of them change together.
     */
    fun setTextBold(isbold: Boolean?) {
        if (isbold != null) {
            val typeface =
                if (isbold) context.getString(R.string.wire__typeface__bold) else context.getString(
                    R.string.wire__typeface__medium
                )
            amount_symbol_text.setTypeface(typeface)
            amount_money_text.setTypeface(typeface)
            amount_currency_text.setTypeface(typeface)
        }
    }

    /**
     * Forces the symbol visible even when isAddSymbol is false; in that case it only shows empty
     * text. The red color covers all three parts.
     */
    fun setTextMinusRed(isAddSymbol : Boolean = true) {
        amount_symbol_text.visibility = View.VISIBLE
        amount_symbol_text.text = if (isAddSymbol) "-" else ""
        val redColor = ContextCompat.getColor(context, R.color.text_color_e95171)
        setAmountTextColor(redColor)
    }

    /**
     * Same as the minus variant, but the green is read from the current theme attribute, not from
     * a fixed color resource.
     */
    fun setTextPlusGreen(isAddSymbol : Boolean = true) {
        amount_symbol_text.visibility = View.VISIBLE
        amount_symbol_text.text = if (isAddSymbol) "+" else ""
        val greenColor = ThemeUtils.getAttrColor(context, R.attr.HouseWalletGreenTextColor)
        setAmountTextColor(greenColor)
    }

    fun setAmountTextColor(@ColorInt color: Int) {
        amount_symbol_text.setTextColor(color)
        amount_currency_text.setTextColor(color)
        amount_money_text.setTextColor(color)

    }

    /**
     * A null currency also becomes "SIE". A null or empty amountSymbol keeps whatever symbol is
     * already shown.
     */
    fun setMoneyText(amount: String?,currency:String? = "SIE", amountSymbol : String? = null) {
        amount_money_text.text =  formatAmount(amount)
        amount_currency_text.text =  currency ?: "SIE"
        if (!amountSymbol.isNullOrEmpty()){
            amount_symbol_text.text = amountSymbol.toString()
        }
    }

    /**
     * Returns the formatted text, such as "5.0" for input "5", not the raw string passed to
     * setMoneyText.
     */
    fun getMoneyText(): String? {
        return amount_money_text?.text?.toString()
    }


    companion object {
        /**
         * Needs at least one leading digit. With 5 decimals, "12.34567" and "12." match, while
         * ".5", "1.234567" and null do not. A null decimals count means 5.
         */
        fun isValidAmount(amount: String?, decimals: Int?): Boolean {
            val _decimals = decimals ?: 5
            val pattern = "^\\d+\\.?\\d{0,$_decimals}$"
            val regex = Pattern.compile(pattern)
            return amount != null && regex.matcher(amount).matches()
        }

        /**
         * The result always has a dot for input with at most one dot. Null or empty gives "0.0",
         * and "5" gives "5.0".
         */
        fun formatAmount(inputAmount: String?, isValidIsDecimals : Int? = 5): String {
            if (inputAmount.isNullOrEmpty()) {
                return "0.0"
            }
            if (inputAmount.contains(".")) {
                val filled = inputAmount.split(".")
                if (filled.size == 2) {
                    // ".5" splits into ["", "5"] and becomes "0.5". "." becomes "0." here and
                    // "0.0" on the next line.
                    var result = if (filled.first().isNullOrEmpty()) "0${inputAmount}" else inputAmount

                    // "5." splits into ["5", ""] and becomes "5.0".
                    result = if (filled.last().isNullOrEmpty()) "${result}0" else result
                    return result
                }
                else{
                    try {
                        // Reached only when there are two or more dots, for example "1.2.3". The
                        // input is then handed to AmountFormatter with a scale of 5 when none is
                        // given.
                        return AmountFormatter.multiply(inputAmount, "1.0", isValidIsDecimals ?: 5)
                    }
                    catch (err: Exception){
                        err.printStackTrace()
                    }
                }

            } else {
                return "${inputAmount}.0"
            }
            // Reached only when AmountFormatter throws; the input is then returned unchanged.
            return inputAmount
        }
    }


}

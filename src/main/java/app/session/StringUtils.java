/*
 * Formats currency and percent values for display using number formats that are built lazily on
 * first use and then kept. The currency format takes its currency code from a string resource and
 * allows at most two fraction digits. The percent format always shows exactly two. Each formatter
 * logs and returns an empty string on any exception instead of throwing.
 */
package app.session;

import java.text.NumberFormat;

import app.util3.AppUtilsKt;

import fr.torrolix.grandlac.App;
import fr.torrolix.larochesuryon.R;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;
import timber.log.Timber;

public final class StringUtils {
    public static final StringUtils instance = new StringUtils();
    /**
     * Both formats are created once, so the locale in effect at first use applies for the rest of
     * the process.
     */
    public static final Lazy<NumberFormat> currencyNumberFormat = LazyKt.lazy(CurrencyNumberFormatProvider.instance);
    public static final Lazy<NumberFormat> percentNumberFormat = LazyKt.lazy(PercentNumberFormatProvider.instance);
    public final NumberFormat getCurrencyNumberFormat() {
        NumberFormat value = currencyNumberFormat.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-currencyNumberFormat>(...)");
        return value;
    }
    public final NumberFormat getPercentNumberFormat() {
        return percentNumberFormat.getValue();
    }
    public static final String formatCurrency(float number) {
        String result;
        try {
            result = instance.getCurrencyNumberFormat().format(Float.valueOf(number));
            Intrinsics.checkNotNullExpressionValue(result, "{\n            currencyNu\u2026.format(number)\n        }");
        } catch (Exception e2) {
            Timber.e(e2);
            result = "";
        }
        return result;
    }
    public static final String formatCurrencyString(String number) {
        Intrinsics.checkNotNullParameter(number, "number");
        String result = "";
        try {
            // All whitespace is removed before parsing. Example: "1 234.5" becomes "1234.5", is
            // parsed as 1234.5 and is then formatted. Text that cannot be parsed is logged, and
            // the result stays "".
            result = instance.getCurrencyNumberFormat().format(Float.valueOf(Float.parseFloat(new Regex("\\s+").replace(number, ""))));
            Intrinsics.checkNotNullExpressionValue(result, "{\n            number.rep\u2026)\n            }\n        }");
        } catch (Exception e2) {
            Timber.e(e2);
        }
        return result;
    }
    public static final String formatPercent(float percent) {
        try {
            // The percent format multiplies by 100. Example: 0.125f gives "12.50%" in locales that
            // use that pattern, and the text then passes through AppUtilsKt.localizeDigits.
            String format = instance.getPercentNumberFormat().format(Float.valueOf(percent));
            Intrinsics.checkNotNullExpressionValue(format, "percentNumberFormat.format(percent)");
            return AppUtilsKt.localizeDigits(format);
        } catch (Exception e2) {
            Timber.e(e2);
            return "";
        }
    }
    public static final class CurrencyNumberFormatProvider extends Lambda<NumberFormat> implements Function0<NumberFormat> {
        public static final CurrencyNumberFormatProvider instance = new CurrencyNumberFormatProvider();

        @Override
        public final NumberFormat invoke() {
            NumberFormat numberFormat = null;
            // When the default language is Arabic, French locale rules are used for the number
            // pattern. Other languages use the default locale's currency pattern.
            if (Intrinsics.areEqual(Locale.getDefault().getLanguage(), "ar")) {
                NumberFormat frenchFormat = DecimalFormat.getCurrencyInstance(Locale.FRANCE);
                numberFormat = frenchFormat;
                frenchFormat.setCurrency(Currency.getInstance(App.getAppContext().getString(R.string.default_currency)));
                frenchFormat.setMaximumFractionDigits(2);
            } else {
                NumberFormat defaultFormat = DecimalFormat.getCurrencyInstance();
                numberFormat = defaultFormat;
                defaultFormat.setCurrency(Currency.getInstance(App.getAppContext().getString(R.string.default_currency)));
                defaultFormat.setMaximumFractionDigits(2);
            }
            return numberFormat;
        }

        public CurrencyNumberFormatProvider() {
            super(0);
        }
    }
    public static final class PercentNumberFormatProvider extends Lambda<NumberFormat> implements Function0<NumberFormat> {
        public static final PercentNumberFormatProvider instance = new PercentNumberFormatProvider();

        @Override
        public final NumberFormat invoke() {
            NumberFormat percentFormat = DecimalFormat.getPercentInstance();
            // Setting both minimum and maximum fixes the output at two decimals, so 0.5f gives a
            // value shown as 50.00.
            percentFormat.setMinimumFractionDigits(2);
            percentFormat.setMaximumFractionDigits(2);
            return percentFormat;
        }

        public PercentNumberFormatProvider() {
            super(0);
        }
    }
}

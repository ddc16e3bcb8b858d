/*
 * Models one update item as either a Progress carrying a fraction or a Result carrying a final
 * value. Both subclasses compare and hash by their single field, and their toString forms read
 * Progress(...) and Completed(...).
 */
package app.net.progress;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProgressUpdate<ResultT> {

    public ProgressUpdate() {
    }

    /**
     * Only delegates to the no-argument constructor; both subclasses call it with a null marker.
     */
    public ProgressUpdate(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Progress<ResultT> extends ProgressUpdate<ResultT> {

        /**
         * No range is enforced: any double, including NaN or values outside 0..1, is stored as
         * given.
         */
        public final double progressFraction;


        public final double getProgressFraction() {

            return progressFraction;

        }


        public Progress(double progressFraction) {

            super((DefaultConstructorMarker) null);

            this.progressFraction = progressFraction;

        }


        public String toString() {

            return "Progress(progressFraction=" + this.progressFraction + ")";

        }


        public int hashCode() {

            return Double.hashCode(this.progressFraction);

        }


        public boolean equals(Object o) {

            if (this != o) {

                if (o instanceof Progress) {

                    Progress other = (Progress) o;

                    // Unlike ==, Double.compare makes NaN equal to NaN and tells 0.0 apart from
                    // -0.0. This keeps equals in step with Double.hashCode.
                    if (Double.compare(this.progressFraction, other.progressFraction) == 0) {

                        return true;

                    }

                }


                return false;

            } else {

                return true;

            }

        }
    }


    public static final class Result<ResultT> extends ProgressUpdate<ResultT> {

        public final ResultT result;


        public final ResultT getResult() {

            return result;

        }


        public Result(ResultT result) {

            super((DefaultConstructorMarker) null);

            this.result = result;

        }


        public String toString() {

            return "Completed(result=" + this.result + ")";

        }


        public int hashCode() {

            // A null result hashes to 0, and equals below treats two null results as equal through
            // Intrinsics.areEqual.
            return this.result != null ? this.result.hashCode() : 0;

        }


        public boolean equals(Object result) {

            if (this != result) {

                if (result instanceof Result) {

                    Result other = (Result) result;

                    if (Intrinsics.areEqual(this.result, other.result)) {

                        return true;

                    }

                }


                return false;

            } else {

                return true;

            }

        }
    }


}

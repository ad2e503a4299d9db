// Stand-in for the result class of the maker's native instant-math library (not available):
// an exact value (a reduced fraction) and its decimal approximation.
package com.fenvetra.nblite.mcore;

public class InstantMathResult {
    private final String exact, approximate;

    InstantMathResult(String exact, String approximate) {
        this.exact = exact;
        this.approximate = approximate;
    }

    public String getExactResult() {
        return exact;
    }

    public String getApproximateResult() {
        return approximate;
    }
}

// Stand-in for the maker's native instant-math library (not available): evaluates plain
// arithmetic (numbers, + - * /, parentheses) exactly as a fraction, e.g. "1/2+1/3" gives
// "5/6" and "0.833333". Anything else throws IllegalArgumentException.
package com.fenvetra.nblite.mcore;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public class InstantMath {
    private final String s;
    private int pos;

    private InstantMath(String s) {
        this.s = s.replace(" ", "");
    }

    public static InstantMathResult getResult(String input) {
        InstantMath p = new InstantMath(input);
        BigInteger[] v = p.sum();
        if (p.pos != p.s.length())
            throw new IllegalArgumentException(input);
        if (v[1].equals(BigInteger.ONE))
            return new InstantMathResult(v[0].toString(), "");
        String approx = new BigDecimal(v[0]).divide(new BigDecimal(v[1]), new MathContext(6))
                .stripTrailingZeros().toPlainString();
        return new InstantMathResult(v[0] + "/" + v[1], approx);
    }

    private boolean eat(char c) {
        if (pos < s.length() && s.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private BigInteger[] sum() {
        BigInteger[] a = product();
        while (true) {
            if (eat('+')) a = add(a, product(), false);
            else if (eat('-')) a = add(a, product(), true);
            else return a;
        }
    }

    private BigInteger[] product() {
        BigInteger[] a = factor();
        while (true) {
            if (eat('*')) a = times(a, factor(), false);
            else if (eat('/')) a = times(a, factor(), true);
            else return a;
        }
    }

    private BigInteger[] factor() {
        if (eat('-')) {
            BigInteger[] a = factor();
            return new BigInteger[] {a[0].negate(), a[1]};
        }
        if (eat('(')) {
            BigInteger[] a = sum();
            if (!eat(')'))
                throw new IllegalArgumentException(s);
            return a;
        }
        int start = pos;
        while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.'))
            pos++;
        BigDecimal d = new BigDecimal(s.substring(start, pos)); // NumberFormatException if no number
        return reduce(d.unscaledValue(), BigInteger.TEN.pow(d.scale()));
    }

    private static BigInteger[] add(BigInteger[] a, BigInteger[] b, boolean subtract) {
        BigInteger n = b[0].multiply(a[1]);
        return reduce(a[0].multiply(b[1]).add(subtract ? n.negate() : n), a[1].multiply(b[1]));
    }

    private static BigInteger[] times(BigInteger[] a, BigInteger[] b, boolean divide) {
        return divide ? reduce(a[0].multiply(b[1]), a[1].multiply(b[0]))
                : reduce(a[0].multiply(b[0]), a[1].multiply(b[1]));
    }

    private static BigInteger[] reduce(BigInteger n, BigInteger d) {
        if (d.signum() == 0)
            throw new ArithmeticException("division by zero");
        BigInteger g = n.gcd(d).multiply(BigInteger.valueOf(d.signum()));
        return new BigInteger[] {n.divide(g), d.divide(g)};
    }
}

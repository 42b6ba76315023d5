/*
 * Gathers unrelated static helpers behind one ItemConsumer singleton whose accept runs a
 * Notifier.Listener. The core is x25519, which clamps a copy of the private key, rejects banned or
 * wrongly sized public keys, runs a Montgomery ladder over ten-limb field elements from FieldMath,
 * inverts the projective z by exponentiation, and checks the result before encoding it;
 * derivePublicKey reuses it with the base point. Other helpers mix hash codes, name KEM ids,
 * compare objects, build JavaScript calls for an ad web view, and pick an app-open loader from
 * flags and stored settings.
 */
package app.ads;

import android.content.Context;

import config.FlagStore;
import crypto.ByteArrays;
import crypto.FieldMath;
import events.Notifier;
import runtime.Services;
import settings.AppSettings;

import java.security.InvalidKeyException;
import java.util.Arrays;

import javax.annotation.CheckForNull;

import org.json.JSONObject;

@Deprecated
public final class X25519Hpke implements ItemConsumer {
    public static final X25519Hpke INSTANCE = new X25519Hpke();

    /**
     * x25519(private_key, public_key) -> shared_key
     *
     * <p>Computes a shared secret given a private key and another party's public key.
     *
     * <p>The private key must be 32 bytes and randomly generated from cryptographic RNG for each key
     * pair.
     *
     * @param privateKey an X25519 private key.
     * @param peersPublicKey a public key from another party.
     * @return the shared secret.
     * @throws InvalidKeyException if a key has the wrong size or the public key is banned.
     */
    public static byte[] x25519(byte[] privateKey, byte[] peersPublicKey)
            throws InvalidKeyException {
        // The private key is checked first, so a call with both keys wrongly sized reports the
        // private key.
        if (privateKey.length != 32) {
            throw new InvalidKeyException("Private key must have 32 bytes.");
        }

        long[] outSharedKey = new long[11];

        // Clamping works on a copy, leaving the caller's array unchanged: the low three bits are
        // cleared, bit 255 cleared and bit 254 set, so 0xFF at each end becomes 0xF8 and 0x7F.
        byte[] e = Arrays.copyOf(privateKey, 32);
        e[0] &= 248;
        e[31] &= 127;
        e[31] |= 64;

        if (peersPublicKey.length != 32) {
            throw new InvalidKeyException("Public key length is not 32-byte");
        }

        // The top bit is ignored, so a key that differs from a banned one only in that bit is
        // still rejected.
        byte[] publicKeyCopy = Arrays.copyOf(peersPublicKey, 32);
        // Mask the top-most bit
        publicKeyCopy[31] &= 0x7f;

        // Compares against the seven entries of CurveOps.bannedPublicKeys; a match throws with the
        // banned key in hex.
        for (int i = 0; i < 7; i++) {
            byte[] bad = CurveOps.bannedPublicKeys[i];
            if (ByteArrays.areEqual(bad, publicKeyCopy)) {
                throw new InvalidKeyException("Banned public key: " + HexStrings.encode(bad));
            }
        }

        // Expands the public key into ten limbs.
        long[] x_1 = new long[10];
        // Each limb reads four little-endian bytes from its offset, shifts right, and masks with
        // one of two masks chosen by the limb's parity.
        for (int i = 0; i < 10; ++i) {
            int start = FieldMath.limbOffsets[i];
            x_1[i] =
                    (
                        (publicKeyCopy[start] & 0xff)
                        | ((long) (publicKeyCopy[start + 1] & 0xff) << 8)
                        | ((long) (publicKeyCopy[start + 2] & 0xff) << 16)
                        | ((long) (publicKeyCopy[start + 3] & 0xff) << 24)
                    ) >> FieldMath.limbShifts[i]
                    & FieldMath.limbMasks[i & 1];
        }

        // The ladder starts with (x2:z2) = (1:0), the projective point at infinity, and (x3:z3) =
        // (u:1) for the peer's u.
        long[] x3 = new long[19];
        long[] z3 = new long[19];
        z3[0] = 1;
        long[] x2 = new long[19];
        x2[0] = 1;
        long[] z2 = new long[19];
        long[] nextX3 = new long[19];
        long[] nextZ3 = new long[19];
        nextZ3[0] = 1;
        long[] nextX2 = new long[19];
        long[] nextZ2 = new long[19];
        nextZ2[0] = 1;

        System.arraycopy(x_1, 0, x3, 0, 10);

        // Montgomery ladder over the bits of the clamped private key.
        for (int j = 0; j < 32; ++j) {
            // Bytes run from e[31] down to e[0] and bits from high to low, so the scalar is
            // consumed most significant bit first over 256 steps; the first bit, bit 255, is
            // always 0 after clamping.
            int e_j = e[32 - j - 1] & 0xff;
            for (int i = 0; i < 8; ++i) {
                int b = (e_j >> (7 - i)) & 1;
                // Swapping by the bit puts the pair to be doubled in (x2, z2) without branching;
                // the swaps after the step put the results back.
                CurveOps.conditionalSwap(x2, x3, b);
                CurveOps.conditionalSwap(z2, z3, b);

                // The sum overwrites x2 before the difference needs its old value, hence the copy;
                // x3 below is handled the same way.
                long[] x2Orig = Arrays.copyOf(x2, 10);
                long[] scaled = new long[19];
                long[] x2Squared = new long[19];
                long[] z2Squared = new long[19];
                long[] xProduct = new long[19];
                long[] zProduct = new long[19];
                long[] zSquared = new long[19];
                long[] xSquared = new long[19];

                FieldMath.sum(x2, x2, z2);
                FieldMath.sub(z2, x2Orig, z2);

                long[] x3Orig = Arrays.copyOf(x3, 10);
                FieldMath.sum(x3, x3, z3);
                FieldMath.sub(z3, x3Orig, z3);

                // The cross products (x3+z3)(x2−z2) and (x2+z2)(x3−z3) are the
                // differential-addition terms; each is reduced before reuse.
                FieldMath.product(xProduct, x3, z2);
                FieldMath.product(zProduct, x2, z3);

                FieldMath.reduceDegree(xProduct);
                FieldMath.reduceCoefficients(xProduct);

                FieldMath.reduceDegree(zProduct);
                FieldMath.reduceCoefficients(zProduct);

                // The old x3 array is kept so the rotation below can recycle it as nextX3.
                long[] previousX3 = x3;
                // x3Orig becomes scratch holding the first cross product while xProduct is
                // overwritten by the sum.
                System.arraycopy(xProduct, 0, x3Orig, 0, 10);

                FieldMath.sum(xProduct, xProduct, zProduct);
                FieldMath.sub(zProduct, x3Orig, zProduct);

                // The added point becomes x = (sum)² and z = x_1·(difference)² of the two cross
                // products.
                FieldMath.square(xSquared, xProduct);
                FieldMath.square(zSquared, zProduct);

                FieldMath.product(zProduct, zSquared, x_1);

                FieldMath.reduceDegree(zProduct);
                FieldMath.reduceCoefficients(zProduct);
                System.arraycopy(xSquared, 0, nextX3, 0, 10);
                System.arraycopy(zProduct, 0, nextZ3, 0, 10);

                // Doubling: nextX2 = (x2+z2)²·(x2−z2)², using the sum and difference formed above.
                FieldMath.square(x2Squared, x2);
                FieldMath.square(z2Squared, z2);

                FieldMath.product(nextX2, x2Squared, z2Squared);
                FieldMath.reduceDegree(nextX2);
                FieldMath.reduceCoefficients(nextX2);

                FieldMath.sub(z2Squared, x2Squared, z2Squared);

                Arrays.fill(scaled, 10, 18, 0L);
                // 121665 is (486662 − 2) / 4 for the curve coefficient A = 486662, so nextZ2 =
                // E·(AA + 121665·E) with AA = (x2+z2)², BB = (x2−z2)² and E = AA − BB.
                for (int k = 0; k < 10; ++k) {
                    scaled[k] = z2Squared[k] * 121665L;
                }

                FieldMath.reduceCoefficients(scaled);

                FieldMath.sum(scaled, scaled, x2Squared);
                FieldMath.product(nextZ2, z2Squared, scaled);

                FieldMath.reduceDegree(nextZ2);
                FieldMath.reduceCoefficients(nextZ2);

                CurveOps.conditionalSwap(nextX2, nextX3, b);

                CurveOps.conditionalSwap(nextZ2, nextZ3, b);

                // Rotates the buffers for the next bit.
                x3 = nextX3;
                // Rotating references reuses the eight ladder arrays instead of allocating new
                // ones for each bit.
                nextX3 = previousX3;
                long[] tmp = z2;
                z2 = nextZ2;
                nextZ2 = tmp;
                tmp = x2;
                x2 = nextX2;
                nextX2 = tmp;
                tmp = z3;
                z3 = nextZ3;
                nextZ3 = tmp;
                // End of "for (int i = 0; i < 8; ++i)".
            }
            // End of "for (int j = 0; j < 32; ++j)".
        }

        // Z2 2^(p - 2) = Z2 inverse.
        long[] zInverse = new long[10];

        // The inverse is z2^(p−2) with p = 2^255 − 19, computed by a fixed chain of squarings and
        // multiplications.
        long[] z2_2 = new long[10];
        long[] z9 = new long[10];
        long[] z11 = new long[10];
        long[] z2_5_0 = new long[10];
        long[] z2_10_0 = new long[10];
        long[] z2_20_0 = new long[10];
        long[] z2_50_0 = new long[10];
        long[] z2_100_0 = new long[10];
        long[] t0 = new long[10];
        long[] t1 = new long[10];

        // z2_2 = z^2, t1 = z^4, t0 = z^8, then z9 = z^8·z = z^9 and z11 = z^9·z^2 = z^11.
        FieldMath.square(z2_2, z2);
        FieldMath.square(t1, z2_2);
        FieldMath.square(t0, t1);
        FieldMath.mult(z9, t0, z2);
        FieldMath.mult(z11, z9, z2_2);
        // t0 = z^22, so z2_5_0 = z^22·z^9 = z^31 = z^(2^5 − 1); each z2_n_0 below holds z^(2^n −
        // 1).
        FieldMath.square(t0, z11);
        FieldMath.mult(z2_5_0, t0, z9);
        // Five squarings shift the exponent left by five bits, and multiplying by z2_5_0 fills
        // them, giving z^(2^10 − 1).
        FieldMath.square(t0, z2_5_0);
        FieldMath.square(t1, t0);
        FieldMath.square(t0, t1);
        FieldMath.square(t1, t0);
        FieldMath.square(t0, t1);
        FieldMath.mult(z2_10_0, t0, z2_5_0);
        FieldMath.square(t0, z2_10_0);
        FieldMath.square(t1, t0);

        // Two squarings above plus four passes of two make ten, so the product below is z^(2^20 −
        // 1).
        int j = 2;

        while (j < 10) {
            FieldMath.square(t0, t1);
            FieldMath.square(t1, t0);
            j += 2;
        }

        FieldMath.mult(z2_20_0, t1, z2_10_0);
        FieldMath.square(t0, z2_20_0);
        FieldMath.square(t1, t0);
        // Two plus nine passes of two make 20 squarings, so the next multiply gives z^(2^40 − 1);
        // ten more and z2_10_0 then give z^(2^50 − 1).
        j = 2;

        while (j < 20) {
            FieldMath.square(t0, t1);
            FieldMath.square(t1, t0);
            j += 2;
        }

        FieldMath.mult(t0, t1, z2_20_0);
        FieldMath.square(t1, t0);

        FieldMath.square(t0, t1);
        j = 2;

        while (j < 10) {
            FieldMath.square(t1, t0);
            FieldMath.square(t0, t1);
            j += 2;
        }

        FieldMath.mult(z2_50_0, t0, z2_10_0);
        FieldMath.square(t0, z2_50_0);

        FieldMath.square(t1, t0);
        j = 2;
        while (j < 50) {
            FieldMath.square(t0, t1);
            FieldMath.square(t1, t0);
            j += 2;
        }

        FieldMath.mult(z2_100_0, t1, z2_50_0);
        FieldMath.square(t1, z2_100_0);
        FieldMath.square(t0, t1);
        // 100 squarings and z2_100_0 give z^(2^200 − 1); the next 50 squarings and z2_50_0 give
        // z^(2^250 − 1).
        j = 2;

        while (j < 100) {
            FieldMath.square(t1, t0);
            FieldMath.square(t0, t1);
            j += 2;
        }

        FieldMath.mult(t1, t0, z2_100_0);
        FieldMath.square(t0, t1);
        FieldMath.square(t1, t0);
        j = 2;

        while (j < 50) {
            FieldMath.square(t0, t1);
            FieldMath.square(t1, t0);
            j += 2;
        }
        FieldMath.mult(t0, t1, z2_50_0);
        // Five final squarings give z^(2^255 − 32), and multiplying by z11 gives z^(2^255 − 21) =
        // z^(p − 2).
        FieldMath.square(t1, t0);

        FieldMath.square(t0, t1);
        FieldMath.square(t1, t0);
        FieldMath.square(t0, t1);
        FieldMath.square(t1, t0);

        FieldMath.mult(zInverse, t1, z11);

        // Then we multiply by the inverse of Z2.
        FieldMath.mult(outSharedKey, x2, zInverse);

        // Verifies the result against the final state of the ladder.
        long[] x1TimesOut = new long[10];
        // The output, x_1 and the ladder's final (x3, z3) are combined into two sides that must
        // encode equally; a mismatch throws IllegalStateException naming the peer's key in hex.
        long[] x1PlusOut = new long[10];
        long[] lhs = new long[11];
        long[] rhs = new long[11];
        long[] sumTimesX3 = new long[11];
        FieldMath.mult(x1TimesOut, x_1, outSharedKey);
        FieldMath.sum(x1PlusOut, x_1, outSharedKey);
        long[] curveA = new long[10];
        curveA[0] = 486662L;
        FieldMath.sum(rhs, x1PlusOut, curveA);
        FieldMath.mult(rhs, rhs, z3);
        FieldMath.sum(rhs, rhs, x3);
        FieldMath.mult(rhs, rhs, x1TimesOut);
        FieldMath.mult(rhs, rhs, x3);
        // The left side is four times the accumulated value, reduced before encoding.
        for (int k = 0; k < 10; ++k) {
            lhs[k] = rhs[k] * 4L;
        }
        FieldMath.reduceCoefficients(lhs);
        FieldMath.mult(rhs, x1TimesOut, z3);
        FieldMath.sub(rhs, rhs, z3);
        FieldMath.mult(sumTimesX3, x1PlusOut, x3);
        FieldMath.sum(rhs, rhs, sumTimesX3);
        FieldMath.square(rhs, rhs);
        if (!ByteArrays.areEqual(FieldMath.contract(lhs), FieldMath.contract(rhs))) {
            throw new IllegalStateException(
                    "Arithmetic error in curve multiplication with the public key: "
                            + HexStrings.encode(peersPublicKey));
        }
        return FieldMath.contract(outSharedKey);
    }

    /**
     * secret key (private key) generation
     */
    public static byte[] generatePrivateKey() {
        // Draws 32 bytes from RandomBytes and sets or clears bits in the first and last byte;
        // x25519 still clamps its own copy of whatever key it is given.
        byte[] t = RandomBytes.generate(32);
        t[0] |= 0x07;
        t[31] &= 0x3f;
        t[31] |= 0x80;
        return t;
    }

    // Derive the public key from a given private key.
    public static byte[] derivePublicKey(byte[] privateKey) throws InvalidKeyException {
        if (privateKey.length != 32) {
            throw new InvalidKeyException("Private key must have 32 bytes.");
        }

        // The base point has u = 9, so the result is the public key for this private key.
        byte[] base = new byte[32];
        base[0] = 9;

        return x25519(privateKey, base);
    }

    public static final IndexedSource randomSource = new IndexedSource(0);
    public static final IndexedFactory hashFactory = new IndexedFactory(2);

    public static int hashOf(@CheckForNull Object obj) {
        // null hashes as 0, and mixHash(0) is 0, so hashOf(null) returns 0.
        int h = obj == null ? 0 : obj.hashCode();
        return mixHash(h);
    }

    public static int mixHash(int h) {
        // Spreads the bits of the hash code.
        h *= 0xcc9e2d51;
        h = Integer.rotateLeft(h, 15);
        h *= 0x1b873593;
        return h;
    }

    public static String kemIdToName(int kemId) {
        // Only ids 2 to 6 have names; any other id, including 0 and 1, gives UNRECOGNIZED.
        switch (kemId) {
            case 2:
                return "KEM_UNKNOWN";
            case 3:
                return "DHKEM_X25519_HKDF_SHA256";
            case 4:
                return "DHKEM_P256_HKDF_SHA256";
            case 5:
                return "DHKEM_P384_HKDF_SHA384";
            case 6:
                return "DHKEM_P521_HKDF_SHA512";
            default:
                return "UNRECOGNIZED";
        }
    }

    public static boolean objectsEqual(Object a, String b) {
        // True when both are the same reference, including both null; otherwise a non-null a
        // decides through equals.
        return a == b || (a != null && a.equals(b));
    }

    public static void runJavascript(AdWebView webView, String js, String s) {
        // Builds a call expression: js "f" and s "1" run "f(1);".
        webView.runScript(js + "(" + s + ");");
    }

    public static void dispatchAfmaMessage(AdWebView webView, String str, JSONObject messagePayload) {
        // A no-op function stands in when window.AFMA_ReceiveMessage is missing; str goes inside
        // single quotes and the payload as JSON, and the script is logged before it runs.
        StringBuilder builder = StringBuilders.of("(window.AFMA_ReceiveMessage || function() {})('", str, "',",
                messagePayload.toString(), ");");
        AdLog.debug("Dispatching AFMA event: ".concat(builder.toString()));
        webView.runScript(builder.toString());
    }


    public static AppOpenLoader loadAppOpenAd(Context context, AdRequestParams adRequest, AdLoaderFactory factory) {
        AppOpenInfo info;
        // With the readInfoUnlocked flag on, the info comes from getAppOpenInfo; otherwise the
        // field is read under settings.lock.
        if (((Boolean) FlagStore.INSTANCE
                .reader.get(AdFlags.readInfoUnlocked)).booleanValue()) {
            info = Services.INSTANCE.settingsStore.current().getAppOpenInfo();
        } else {
            AppSettings settings = Services.INSTANCE.settingsStore.current();
            synchronized (settings.lock) {
                info = settings.appOpenInfo;
            }
        }
        // enabled is true only for non-null info whose enabled field is set.
        boolean enabled = false;
        if (info != null) {
            if (info.enabled) {
                enabled = true;
            }
        }
        // A pooled loader is built only when appOpenThreshold is above 0 and either opt-in is not
        // required or enabled is true, so a threshold of 0 always gives an EmptyAppOpenLoader.
        if (((Integer) FlagStore.INSTANCE
                .reader.get(AdFlags.appOpenThreshold)).intValue() > 0) {
            if (!((Boolean) FlagStore.INSTANCE
                    .reader.get(AdFlags.requireAppOpenOptIn)).booleanValue() || enabled) {
                AppOpenState state = new AppOpenState();
                LoaderBundle bundle = factory.create(AdFormat.AppOpen, context, adRequest, new StateCallback(state));
                AdExecutor executor = AdExecutors.background;
                return new PooledAppOpenLoader(new WrappedAppOpenLoader(new EmptyAppOpenLoader()), new BackgroundAppOpenLoader(bundle.loader, executor), bundle.listener, ((BaseAdLoader) bundle.loader).params.callback, executor);
            }
        }
        return new EmptyAppOpenLoader();
    }

    /**
     * o1 must be a Notifier.Listener or the cast throws.
     */
    @Override
    public void accept(Object o1) {
        ((Notifier.Listener) o1).run();
    }
}

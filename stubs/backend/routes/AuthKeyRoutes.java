// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import com.cydelor.model.nano.EncryptMessage;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's auth-key handshake ({@code POST /authkey/auth/answer}: a protobuf
 * ClientReq in, a ServerRes out), the server side of the stand-in native library
 * (stubs/native/mtproto.c, whose comment gives the steps): it hands out pq, checks the client's
 * factors and its PQInnerData, sends its Diffie-Hellman half, and from the client's half derives the
 * same 256-byte auth key, which it keeps and proves with newNonceHash1.
 */
public class AuthKeyRoutes implements Routes {
    /** The Diffie-Hellman group: the prime 2^61 - 1 and generator 3. */
    static final BigInteger DH_PRIME = BigInteger.ONE.shiftLeft(61).subtract(BigInteger.ONE);
    static final int G = 3;
    static final String FINGERPRINT = "standin-key-1";

    private static final class Handshake {
        byte[] nonce;
        byte[] serverNonce;
        long p;
        long q;
        byte[] newNonce;
        BigInteger a;
    }

    private final SecureRandom random = new SecureRandom();
    /** Handshakes under way, by their nonce (hex). */
    private final Map<String, Handshake> handshakes = new LinkedHashMap<>();
    private final List<byte[]> authKeys = new ArrayList<>();

    @Override
    public void register(Backend backend) {
        backend.route("POST", "/authkey/auth/answer", this::answer);
    }

    /** The auth keys that completed handshakes agreed on, oldest first. */
    public synchronized List<byte[]> authKeys() {
        return new ArrayList<>(authKeys);
    }

    private synchronized Object answer(Request r) {
        EncryptMessage.ClientReq req;
        try {
            req = MessageNano.mergeFrom(new EncryptMessage.ClientReq(), r.body);
        } catch (InvalidProtocolBufferNanoException e) {
            throw ApiError.badRequest("not a ClientReq");
        }
        EncryptMessage.ServerRes res = new EncryptMessage.ServerRes();
        if (req.hasReqPQ()) {
            res.setResPQ(resPQ(req.getReqPQ()));
        } else if (req.hasReqDHParams()) {
            res.setResDHParams(resDHParams(req.getReqDHParams()));
        } else if (req.hasReqClientDHParams()) {
            res.setResDHGenOk(resDHGenOk(req.getReqClientDHParams()));
        } else {
            throw ApiError.badRequest("empty ClientReq");
        }
        return new Backend.Raw(200, "application/octet-stream", MessageNano.toByteArray(res));
    }

    private EncryptMessage.ResPQ resPQ(EncryptMessage.ReqPQ req) {
        if (req.nonce == null || req.nonce.length != 16) throw ApiError.badRequest("nonce must be 16 bytes");
        Handshake h = new Handshake();
        h.nonce = req.nonce;
        h.serverNonce = randomBytes(16);
        h.p = BigInteger.probablePrime(31, random).longValue();
        do {
            h.q = BigInteger.probablePrime(31, random).longValue();
        } while (h.q == h.p);
        handshakes.put(hex(h.nonce), h);
        EncryptMessage.ResPQ res = new EncryptMessage.ResPQ();
        res.nonce = h.nonce;
        res.serverNonce = h.serverNonce;
        res.pq = Long.toString(h.p * h.q);
        res.serverPublicKeyFingerprints = new String[]{FINGERPRINT};
        return res;
    }

    private Handshake handshake(byte[] nonce, byte[] serverNonce) {
        Handshake h = nonce == null ? null : handshakes.get(hex(nonce));
        if (h == null || !Arrays.equals(h.serverNonce, serverNonce)) throw new ApiError(403, "unknown handshake", "handshake-unknown");
        return h;
    }

    private EncryptMessage.ResDHParams resDHParams(EncryptMessage.ReqDHParams req) {
        Handshake h = handshake(req.nonce, req.serverNonce);
        long p = new BigInteger(1, req.p).longValue();
        long q = new BigInteger(1, req.q).longValue();
        if (p != Math.min(h.p, h.q) || q != Math.max(h.p, h.q)) throw new ApiError(403, "wrong factors of pq", "handshake-failed");
        if (!FINGERPRINT.equals(req.publicKeyFingerprint)) throw new ApiError(403, "unknown key", "handshake-failed");
        EncryptMessage.PQInnerData inner;
        try {
            inner = MessageNano.mergeFrom(new EncryptMessage.PQInnerData(),
                    stream(sha256(FINGERPRINT.getBytes(), h.nonce, h.serverNonce), req.encryptedData));
        } catch (InvalidProtocolBufferNanoException e) {
            throw new ApiError(403, "undecryptable inner data", "handshake-failed");
        }
        if (!Arrays.equals(inner.nonce, h.nonce) || !Arrays.equals(inner.serverNonce, h.serverNonce)
                || !Long.toString(h.p * h.q).equals(inner.pq) || inner.newNonce == null || inner.newNonce.length != 32) {
            throw new ApiError(403, "inner data does not match", "handshake-failed");
        }
        h.newNonce = inner.newNonce;
        h.a = new BigInteger(60, random).add(BigInteger.TWO);
        EncryptMessage.EncryptedAnswer answer = new EncryptMessage.EncryptedAnswer();
        answer.nonce = h.nonce;
        answer.serverNonce = h.serverNonce;
        answer.g = G;
        answer.dhPrime = u64(DH_PRIME);
        answer.gA = u64(BigInteger.valueOf(G).modPow(h.a, DH_PRIME));
        answer.serverTime = (int) (System.currentTimeMillis() / 1000);
        EncryptMessage.ResDHParams res = new EncryptMessage.ResDHParams();
        res.nonce = h.nonce;
        res.serverNonce = h.serverNonce;
        res.encryptedAnswer = stream(tmpKey(h), MessageNano.toByteArray(answer));
        return res;
    }

    private EncryptMessage.ResDHGenOk resDHGenOk(EncryptMessage.ReqClientDHParams req) {
        Handshake h = handshake(req.nonce, req.serverNonce);
        if (h.a == null) throw new ApiError(403, "no DH parameters sent yet", "handshake-failed");
        EncryptMessage.ClientDHInnerData inner;
        try {
            inner = MessageNano.mergeFrom(new EncryptMessage.ClientDHInnerData(), stream(tmpKey(h), req.encryptedData));
        } catch (InvalidProtocolBufferNanoException e) {
            throw new ApiError(403, "undecryptable client DH data", "handshake-failed");
        }
        if (!Arrays.equals(inner.nonce, h.nonce) || inner.gB == null) throw new ApiError(403, "client DH data does not match", "handshake-failed");
        BigInteger gB = new BigInteger(1, inner.gB);
        if (gB.compareTo(BigInteger.ONE) <= 0 || gB.compareTo(DH_PRIME) >= 0) throw new ApiError(403, "g_b out of range", "handshake-failed");
        byte[] secret = u64(gB.modPow(h.a, DH_PRIME));
        byte[] authKey = new byte[256];
        for (int i = 0; i < 8; i++) {
            System.arraycopy(sha256(secret, new byte[]{(byte) i}), 0, authKey, 32 * i, 32);
        }
        authKeys.add(authKey);
        handshakes.remove(hex(h.nonce));
        EncryptMessage.ResDHGenOk ok = new EncryptMessage.ResDHGenOk();
        ok.nonce = h.nonce;
        ok.serverNonce = h.serverNonce;
        ok.newNonceHash1 = Arrays.copyOfRange(sha256(h.newNonce, new byte[]{1}, Arrays.copyOf(sha256(authKey), 8)), 16, 32);
        return ok;
    }

    private static byte[] tmpKey(Handshake h) {
        return sha256(h.newNonce, h.serverNonce);
    }

    /** The data XORed with the stream keyed by key: block i is SHA-256(key || i as 4 big-endian bytes). */
    static byte[] stream(byte[] key, byte[] data) {
        if (data == null) return new byte[0];
        byte[] out = data.clone();
        byte[] block = null;
        for (int i = 0; i < out.length; i++) {
            if (i % 32 == 0) block = sha256(key, ByteBuffer.allocate(4).putInt(i / 32).array());
            out[i] ^= block[i % 32];
        }
        return out;
    }

    static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) md.update(part);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] u64(BigInteger n) {
        return ByteBuffer.allocate(8).putLong(n.longValue()).array();
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        return new BigInteger(1, b).toString(16) + ":" + b.length;
    }
}

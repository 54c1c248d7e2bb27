/*
 * Stand-in for the app's native MTProto library (the auth-key handshake of
 * org.telegram.utils.MTProtoUtils, whose native methods are implemented here). The maker's library
 * can't be had; this one does the handshake with the backend stand-in (stubs/backend/routes/
 * AuthKeyRoutes.java), which follows the same steps:
 *
 *   1. nativeGetNonce: a random 16-byte nonce (ReqPQ).
 *   2. nativeGetDHParams(ResPQ): pq (a decimal string) is factored into its primes p < q; the
 *      PQInnerData {pq, p, q, nonce, serverNonce, newNonce (32 random bytes)} is serialized through
 *      MTProtoUtils.toByterArray and encrypted with the stream keyed by
 *      SHA-256(fingerprint || nonce || serverNonce) (ReqDHParams).
 *   3. nativeGetClientDHParams(ResDHParams): the answer, decrypted with the stream keyed by
 *      SHA-256(newNonce || serverNonce), is read through MTProtoUtils.mergeFrom (EncryptedAnswer:
 *      g, dhPrime, gA as 8-byte big-endian numbers); b is random, gB = g^b mod dhPrime, the shared
 *      secret is gA^b mod dhPrime and the 256-byte auth key is SHA-256(secret || i), i = 0..7.
 *      ClientDHInnerData {nonce, serverNonce, retryId 0, gB} goes back encrypted the same way.
 *   4. nativeSetClientDHParamsAnswer(ResDHGenOk): newNonceHash1 must be the last 16 bytes of
 *      SHA-256(newNonce || 0x01 || first 8 bytes of SHA-256(authKey)); then the key is handed to
 *      MTProtoUtils.setAuthKey and the answer is 1 (else 0).
 *   nativeEncryptData / nativeDecryptData: the data XORed with the stream keyed by SHA-256(authKey).
 *
 * The stream: block i (i = 0, 1, ...) is SHA-256(key || i as 4 big-endian bytes).
 * Numbers are 64-bit (the stand-in server's prime fits), products are taken in 128 bits.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* ---- SHA-256 (FIPS 180-4) ---- */

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

typedef struct {
    uint32_t h[8];
    uint8_t block[64];
    size_t used;
    uint64_t length;
} sha256_ctx;

#define ROTR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_compress(sha256_ctx *c) {
    uint32_t w[64], a, b, d, e, f, g, h, cc, t1, t2;
    int i;
    for (i = 0; i < 16; i++) {
        w[i] = (uint32_t) c->block[4 * i] << 24 | (uint32_t) c->block[4 * i + 1] << 16 | (uint32_t) c->block[4 * i + 2] << 8 | c->block[4 * i + 3];
    }
    for (i = 16; i < 64; i++) {
        uint32_t s0 = ROTR(w[i - 15], 7) ^ ROTR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROTR(w[i - 2], 17) ^ ROTR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3]; e = c->h[4]; f = c->h[5]; g = c->h[6]; h = c->h[7];
    for (i = 0; i < 64; i++) {
        t1 = h + (ROTR(e, 6) ^ ROTR(e, 11) ^ ROTR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROTR(a, 2) ^ ROTR(a, 13) ^ ROTR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g; g = f; f = e; e = d + t1; d = cc; cc = b; b = a; a = t1 + t2;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d; c->h[4] += e; c->h[5] += f; c->h[6] += g; c->h[7] += h;
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t init[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    memcpy(c->h, init, sizeof init);
    c->used = 0;
    c->length = 0;
}

static void sha256_update(sha256_ctx *c, const uint8_t *data, size_t n) {
    while (n-- > 0) {
        c->block[c->used++] = *data++;
        c->length += 8;
        if (c->used == 64) {
            sha256_compress(c);
            c->used = 0;
        }
    }
}

static void sha256_final(sha256_ctx *c, uint8_t out[32]) {
    uint64_t bits = c->length;
    uint8_t pad = 0x80, zero = 0, len[8];
    int i;
    sha256_update(c, &pad, 1);
    while (c->used != 56) sha256_update(c, &zero, 1);
    for (i = 0; i < 8; i++) len[i] = (uint8_t) (bits >> (56 - 8 * i));
    sha256_update(c, len, 8);
    for (i = 0; i < 8; i++) {
        out[4 * i] = (uint8_t) (c->h[i] >> 24); out[4 * i + 1] = (uint8_t) (c->h[i] >> 16);
        out[4 * i + 2] = (uint8_t) (c->h[i] >> 8); out[4 * i + 3] = (uint8_t) c->h[i];
    }
}

/* SHA-256 of up to three concatenated parts. */
static void sha256_3(const uint8_t *a, size_t an, const uint8_t *b, size_t bn, const uint8_t *c, size_t cn, uint8_t out[32]) {
    sha256_ctx ctx;
    sha256_init(&ctx);
    sha256_update(&ctx, a, an);
    sha256_update(&ctx, b, bn);
    sha256_update(&ctx, c, cn);
    sha256_final(&ctx, out);
}

/* XORs data with the stream keyed by key (32 bytes). */
static void stream_xor(const uint8_t key[32], uint8_t *data, size_t n) {
    uint8_t block[32], counter[4];
    size_t i;
    for (i = 0; i < n; i++) {
        if (i % 32 == 0) {
            uint32_t k = (uint32_t) (i / 32);
            counter[0] = (uint8_t) (k >> 24); counter[1] = (uint8_t) (k >> 16); counter[2] = (uint8_t) (k >> 8); counter[3] = (uint8_t) k;
            sha256_3(key, 32, counter, 4, NULL, 0, block);
        }
        data[i] ^= block[i % 32];
    }
}

/* ---- numbers ---- */

static uint64_t mulmod(uint64_t a, uint64_t b, uint64_t m) {
    return (uint64_t) ((unsigned __int128) a * b % m);
}

static uint64_t powmod(uint64_t base, uint64_t exp, uint64_t m) {
    uint64_t result = 1 % m;
    base %= m;
    while (exp > 0) {
        if (exp & 1) result = mulmod(result, base, m);
        base = mulmod(base, base, m);
        exp >>= 1;
    }
    return result;
}

static uint64_t gcd(uint64_t a, uint64_t b) {
    while (b != 0) {
        uint64_t t = a % b;
        a = b;
        b = t;
    }
    return a;
}

/* A non-trivial factor of n (n odd and composite): Pollard's rho. */
static uint64_t factor(uint64_t n) {
    uint64_t c;
    if (n % 2 == 0) return 2;
    for (c = 1; c < 100; c++) {
        uint64_t x = 2, y = 2, d = 1;
        while (d == 1) {
            x = (mulmod(x, x, n) + c) % n;
            y = (mulmod(y, y, n) + c) % n;
            y = (mulmod(y, y, n) + c) % n;
            d = gcd(x > y ? x - y : y - x, n);
        }
        if (d != n) return d;
    }
    return 1;
}

static void put_u64(uint8_t out[8], uint64_t v) {
    int i;
    for (i = 0; i < 8; i++) out[i] = (uint8_t) (v >> (56 - 8 * i));
}

static uint64_t get_u64(const uint8_t *b, size_t n) {
    uint64_t v = 0;
    size_t i;
    for (i = 0; i < n; i++) v = v << 8 | b[i];
    return v;
}

static void random_bytes(uint8_t *out, size_t n) {
    FILE *f = fopen("/dev/urandom", "rb");
    if (f == NULL || fread(out, 1, n, f) != n) {
        size_t i;
        for (i = 0; i < n; i++) out[i] = (uint8_t) rand();
    }
    if (f != NULL) fclose(f);
}

/* ---- the handshake's state (one handshake at a time, as MTProtoUtils runs it) ---- */

static uint8_t g_nonce[16], g_server_nonce[16], g_new_nonce[32], g_tmp_key[32], g_auth_key[256];

/* ---- JNI helpers ---- */

#define NANO "com/cydelor/model/nano/EncryptMessage$"

static jobject new_object(JNIEnv *env, const char *cls) {
    jclass c = (*env)->FindClass(env, cls);
    if (c == NULL) return NULL;
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

static jbyteArray to_java(JNIEnv *env, const uint8_t *b, size_t n) {
    jbyteArray a = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, a, 0, (jsize) n, (const jbyte *) b);
    return a;
}

/* Copies a byte[] field into out; the answer is its length (-1 if absent or longer than max). */
static int bytes_field(JNIEnv *env, jobject o, const char *name, uint8_t *out, int max) {
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "[B");
    jbyteArray a = (jbyteArray) (*env)->GetObjectField(env, o, f);
    int n;
    if (a == NULL) return -1;
    n = (*env)->GetArrayLength(env, a);
    if (n > max) return -1;
    (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) out);
    return n;
}

static void set_bytes(JNIEnv *env, jobject o, const char *name, const uint8_t *b, size_t n) {
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "[B"), to_java(env, b, n));
}

static void set_string(JNIEnv *env, jobject o, const char *name, const char *s) {
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "Ljava/lang/String;"), (*env)->NewStringUTF(env, s));
}

static int int_field(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetIntField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "I"));
}

/* MTProtoUtils.toByterArray(message): the message's protobuf bytes. */
static jbyteArray serialize(JNIEnv *env, jclass utils, jobject message) {
    jmethodID m = (*env)->GetStaticMethodID(env, utils, "toByterArray", "(Lcom/google/protobuf/nano/MessageNano;)[B");
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, utils, m, message);
}

/* The bytes encrypted with the stream keyed by key, as a Java byte[]. */
static jbyteArray encrypt_java(JNIEnv *env, jbyteArray plain, const uint8_t key[32]) {
    jsize n = (*env)->GetArrayLength(env, plain);
    uint8_t *buf = malloc(n > 0 ? (size_t) n : 1);
    jbyteArray out;
    (*env)->GetByteArrayRegion(env, plain, 0, n, (jbyte *) buf);
    stream_xor(key, buf, (size_t) n);
    out = to_java(env, buf, (size_t) n);
    free(buf);
    return out;
}

static int same_nonces(JNIEnv *env, jobject o) {
    uint8_t nonce[16], server_nonce[16];
    return bytes_field(env, o, "nonce", nonce, 16) == 16 && memcmp(nonce, g_nonce, 16) == 0
        && bytes_field(env, o, "serverNonce", server_nonce, 16) == 16 && memcmp(server_nonce, g_server_nonce, 16) == 0;
}

static void new_nonce_hash1(uint8_t out[16]) {
    uint8_t key_hash[32], hash[32], one = 1;
    sha256_3(g_auth_key, 256, NULL, 0, NULL, 0, key_hash);
    sha256_3(g_new_nonce, 32, &one, 1, key_hash, 8, hash);
    memcpy(out, hash + 16, 16);
}

/* ---- the native methods ---- */

JNIEXPORT jbyteArray JNICALL Java_org_telegram_utils_MTProtoUtils_nativeGetNonce(JNIEnv *env, jclass cls) {
    random_bytes(g_nonce, sizeof g_nonce);
    memset(g_server_nonce, 0, sizeof g_server_nonce);
    return to_java(env, g_nonce, sizeof g_nonce);
}

JNIEXPORT jobject JNICALL Java_org_telegram_utils_MTProtoUtils_nativeGetDHParams(JNIEnv *env, jclass cls, jobject resPQ) {
    uint8_t nonce[16], key[32], pb[8], qb[8];
    char text[32];
    const char *pq_chars, *fingerprint_chars;
    uint64_t pq, p, q;
    jstring pq_string, fingerprint;
    jobjectArray fingerprints;
    jobject inner, req;

    if (resPQ == NULL || bytes_field(env, resPQ, "nonce", nonce, 16) != 16 || memcmp(nonce, g_nonce, 16) != 0
        || bytes_field(env, resPQ, "serverNonce", g_server_nonce, 16) != 16) return NULL;
    pq_string = (jstring) (*env)->GetObjectField(env, resPQ, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, resPQ), "pq", "Ljava/lang/String;"));
    fingerprints = (jobjectArray) (*env)->GetObjectField(env, resPQ, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, resPQ), "serverPublicKeyFingerprints", "[Ljava/lang/String;"));
    if (pq_string == NULL || fingerprints == NULL || (*env)->GetArrayLength(env, fingerprints) == 0) return NULL;
    pq_chars = (*env)->GetStringUTFChars(env, pq_string, NULL);
    pq = strtoull(pq_chars, NULL, 10);
    (*env)->ReleaseStringUTFChars(env, pq_string, pq_chars);
    p = factor(pq);
    if (p <= 1 || p == pq) return NULL;
    q = pq / p;
    if (p > q) { uint64_t t = p; p = q; q = t; }
    random_bytes(g_new_nonce, sizeof g_new_nonce);

    inner = new_object(env, NANO "PQInnerData");
    snprintf(text, sizeof text, "%llu", (unsigned long long) pq);
    set_string(env, inner, "pq", text);
    snprintf(text, sizeof text, "%llu", (unsigned long long) p);
    set_string(env, inner, "p", text);
    snprintf(text, sizeof text, "%llu", (unsigned long long) q);
    set_string(env, inner, "q", text);
    set_bytes(env, inner, "nonce", g_nonce, 16);
    set_bytes(env, inner, "serverNonce", g_server_nonce, 16);
    set_bytes(env, inner, "newNonce", g_new_nonce, 32);

    fingerprint = (jstring) (*env)->GetObjectArrayElement(env, fingerprints, 0);
    fingerprint_chars = (*env)->GetStringUTFChars(env, fingerprint, NULL);
    sha256_3((const uint8_t *) fingerprint_chars, strlen(fingerprint_chars), g_nonce, 16, g_server_nonce, 16, key);
    (*env)->ReleaseStringUTFChars(env, fingerprint, fingerprint_chars);

    req = new_object(env, NANO "ReqDHParams");
    set_bytes(env, req, "nonce", g_nonce, 16);
    set_bytes(env, req, "serverNonce", g_server_nonce, 16);
    put_u64(pb, p);
    put_u64(qb, q);
    set_bytes(env, req, "p", pb, 8);
    set_bytes(env, req, "q", qb, 8);
    (*env)->SetObjectField(env, req, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, req), "publicKeyFingerprint", "Ljava/lang/String;"), fingerprint);
    (*env)->SetObjectField(env, req, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, req), "encryptedData", "[B"),
                           encrypt_java(env, serialize(env, cls, inner), key));
    return req;
}

JNIEXPORT jobject JNICALL Java_org_telegram_utils_MTProtoUtils_nativeGetClientDHParams(JNIEnv *env, jclass cls, jobject resDHParams) {
    uint8_t prime_b[16], ga_b[16], gb[8], secret[8], index, b_bytes[8];
    jbyteArray encrypted, plain;
    jobject answer, inner, req;
    jmethodID merge;
    uint64_t prime, ga, g, b;
    int pn, gan, i;

    if (resDHParams == NULL || !same_nonces(env, resDHParams)) return NULL;
    encrypted = (jbyteArray) (*env)->GetObjectField(env, resDHParams, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, resDHParams), "encryptedAnswer", "[B"));
    if (encrypted == NULL) return NULL;
    sha256_3(g_new_nonce, 32, g_server_nonce, 16, NULL, 0, g_tmp_key);
    plain = encrypt_java(env, encrypted, g_tmp_key);
    merge = (*env)->GetStaticMethodID(env, cls, "mergeFrom", "([B)L" NANO "EncryptedAnswer;");
    answer = (*env)->CallStaticObjectMethod(env, cls, merge, plain);
    if (answer == NULL || !same_nonces(env, answer)) return NULL;
    pn = bytes_field(env, answer, "dhPrime", prime_b, 8);
    gan = bytes_field(env, answer, "gA", ga_b, 8);
    if (pn <= 0 || gan <= 0) return NULL;
    prime = get_u64(prime_b, (size_t) pn);
    ga = get_u64(ga_b, (size_t) gan);
    g = (uint64_t) int_field(env, answer, "g");
    if (prime < 3 || g < 2 || ga < 2 || ga >= prime) return NULL;

    random_bytes(b_bytes, 8);
    b = get_u64(b_bytes, 8) % (prime - 2) + 1;
    put_u64(gb, powmod(g, b, prime));
    put_u64(secret, powmod(ga, b, prime));
    for (i = 0; i < 8; i++) {
        index = (uint8_t) i;
        sha256_3(secret, 8, &index, 1, NULL, 0, g_auth_key + 32 * i);
    }

    inner = new_object(env, NANO "ClientDHInnerData");
    set_bytes(env, inner, "nonce", g_nonce, 16);
    set_bytes(env, inner, "serverNonce", g_server_nonce, 16);
    (*env)->SetIntField(env, inner, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, inner), "retryId", "I"), 0);
    set_bytes(env, inner, "gB", gb, 8);

    req = new_object(env, NANO "ReqClientDHParams");
    set_bytes(env, req, "nonce", g_nonce, 16);
    set_bytes(env, req, "serverNonce", g_server_nonce, 16);
    (*env)->SetObjectField(env, req, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, req), "encryptedData", "[B"),
                           encrypt_java(env, serialize(env, cls, inner), g_tmp_key));
    return req;
}

JNIEXPORT jint JNICALL Java_org_telegram_utils_MTProtoUtils_nativeSetClientDHParamsAnswer(JNIEnv *env, jclass cls, jobject resDHGenOk) {
    uint8_t expected[16], got[16];
    if (resDHGenOk == NULL || !same_nonces(env, resDHGenOk) || bytes_field(env, resDHGenOk, "newNonceHash1", got, 16) != 16) return 0;
    new_nonce_hash1(expected);
    if (memcmp(expected, got, 16) != 0) return 0;
    (*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "setAuthKey", "([B)V"), to_java(env, g_auth_key, 256));
    return 1;
}

static jbyteArray crypt(JNIEnv *env, jbyteArray auth_key, jbyteArray origin) {
    uint8_t key[256], stream_key[32];
    jsize n;
    if (auth_key == NULL || origin == NULL) return NULL;
    n = (*env)->GetArrayLength(env, auth_key);
    if (n > 256) n = 256;
    (*env)->GetByteArrayRegion(env, auth_key, 0, n, (jbyte *) key);
    sha256_3(key, (size_t) n, NULL, 0, NULL, 0, stream_key);
    return encrypt_java(env, origin, stream_key);
}

JNIEXPORT jbyteArray JNICALL Java_org_telegram_utils_MTProtoUtils_nativeEncryptData(JNIEnv *env, jclass cls, jbyteArray auth_key, jbyteArray origin) {
    return crypt(env, auth_key, origin);
}

JNIEXPORT jbyteArray JNICALL Java_org_telegram_utils_MTProtoUtils_nativeDecryptData(JNIEnv *env, jclass cls, jbyteArray auth_key, jbyteArray origin) {
    return crypt(env, auth_key, origin);
}

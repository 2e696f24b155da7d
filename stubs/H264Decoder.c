/*
 * Stand-in for the native library "H264Decoder" (libH264Decoder.so) behind com.renrovio.WVSSView,
 * which can't be had. It hands the decoding to libavcodec and the colour conversion to libswscale:
 * InitDecoder(w, h) opens an H.264 decoder for frames shown at w x h, DecodeNal(nal, len, rgb)
 * takes one Annex-B NAL unit (start code included) and, when a picture comes out, writes it as
 * one w*h*2 RGB565 frame into rgb and returns its size (0: none yet, < 0: error), and
 * UninitDecoder() frees it all. Each unit gives its own picture at once. The decoder state is
 * kept once for the whole process, so it serves one view at a time: two views decoding at once
 * garble each other's pictures. Build: bash stubs/build-h264.sh [out-dir].
 */
#include <jni.h>
#include <libavcodec/avcodec.h>
#include <libswscale/swscale.h>
#include <libavutil/imgutils.h>

static AVCodecContext *ctx;
static AVCodecParserContext *parser;
static AVPacket *pkt;
static AVFrame *frame;
static struct SwsContext *sws;
static int out_w, out_h;

JNIEXPORT jint JNICALL Java_com_renrovio_WVSSView_UninitDecoder(JNIEnv *env, jobject obj)
{
	if (parser) av_parser_close(parser);
	avcodec_free_context(&ctx);
	av_packet_free(&pkt);
	av_frame_free(&frame);
	sws_freeContext(sws);
	parser = NULL;
	sws = NULL;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_renrovio_WVSSView_InitDecoder(JNIEnv *env, jobject obj, jint w, jint h)
{
	const AVCodec *codec = avcodec_find_decoder(AV_CODEC_ID_H264);
	Java_com_renrovio_WVSSView_UninitDecoder(env, obj);
	if (!codec || w <= 0 || h <= 0) return -1;
	ctx = avcodec_alloc_context3(codec);
	parser = av_parser_init(AV_CODEC_ID_H264);
	pkt = av_packet_alloc();
	frame = av_frame_alloc();
	if (!ctx || !parser || !pkt || !frame || avcodec_open2(ctx, codec, NULL) < 0) {
		Java_com_renrovio_WVSSView_UninitDecoder(env, obj);
		return -1;
	}
	/* each DecodeNal call hands over a whole unit, so the parser need not wait for the next one */
	parser->flags |= PARSER_FLAG_COMPLETE_FRAMES;
	out_w = w;
	out_h = h;
	return 0;
}

/* converts the decoded frame to RGB565 at out_w x out_h into rgb; returns the bytes written */
static int to_rgb565(uint8_t *rgb)
{
	uint8_t *dst[4] = { rgb, NULL, NULL, NULL };
	int dst_stride[4] = { out_w * 2, 0, 0, 0 };
	sws = sws_getCachedContext(sws, frame->width, frame->height, frame->format,
			out_w, out_h, AV_PIX_FMT_RGB565LE, SWS_BILINEAR, NULL, NULL, NULL);
	if (!sws) return -1;
	sws_scale(sws, (const uint8_t * const *) frame->data, frame->linesize, 0, frame->height, dst, dst_stride);
	return out_w * out_h * 2;
}

JNIEXPORT jint JNICALL Java_com_renrovio_WVSSView_DecodeNal(JNIEnv *env, jobject obj,
		jbyteArray nal, jint len, jbyteArray rgb)
{
	int result = 0;
	if (!ctx) return -1;
	if ((*env)->GetArrayLength(env, rgb) < out_w * out_h * 2 || len > (*env)->GetArrayLength(env, nal)) return -1;
	jbyte *in = (*env)->GetByteArrayElements(env, nal, NULL);
	uint8_t *data = (uint8_t *) in;
	while (len > 0 && result >= 0) {
		int used = av_parser_parse2(parser, ctx, &pkt->data, &pkt->size, data, len,
				AV_NOPTS_VALUE, AV_NOPTS_VALUE, 0);
		if (used < 0) { result = -1; break; }
		data += used;
		len -= used;
		if (pkt->size == 0) continue;
		if (avcodec_send_packet(ctx, pkt) < 0) continue; /* a broken unit: wait for the next */
		while (avcodec_receive_frame(ctx, frame) == 0) {
			jbyte *out = (*env)->GetByteArrayElements(env, rgb, NULL);
			result = to_rgb565((uint8_t *) out);
			(*env)->ReleaseByteArrayElements(env, rgb, out, 0);
		}
	}
	(*env)->ReleaseByteArrayElements(env, nal, in, JNI_ABORT);
	return result;
}

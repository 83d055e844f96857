/*
 * Immutable protobuf message, built on the Wire runtime, that records one message's sender,
 * recipient, time, content type, text and origin flag. Instances come from the constructors or
 * from MessageForAnalyticsBuilder. The nested adapter converts them to and from protobuf bytes
 * using field tags 1 to 6. Every field is optional: a null field is left out of the encoded size,
 * the bytes and toString. Fields with unrecognised tags are kept as unknownFields and written back
 * unchanged, so a decode-encode round trip does not drop them.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;

@Keep
public final class MessageForAnalytics extends Message<MessageForAnalytics, MessageForAnalytics.MessageForAnalyticsBuilder> {
    /**
     * Fixed serial version for Java serialization of the message.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Shared adapter handed to every instance through super. Encoding, decoding and size
     * computation all go through MessageForAnalyticsAdapter.
     */
    public static final ProtoAdapter<MessageForAnalytics> ADAPTER = new MessageForAnalyticsAdapter();

    /**
     * The DEFAULT_ constants list a default value per field, but nothing in this class applies
     * them. A field that is missing stays null.
     */
    public static final String DEFAULT_FROM = "";

    public static final String DEFAULT_TO = "";

    public static final Long DEFAULT_TIME = 0L;

    public static final String DEFAULT_CONTENTTYPE = "";

    public static final String DEFAULT_TEXT = "";

    public static final Boolean DEFAULT_FROMMOJISMS = false;

    /**
     * Tag numbers are part of the wire format. Changing one stops bytes written under the old
     * number from being read into this field.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String from;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String to;

    /**
     * INT64 is encoded as a varint, so a negative time takes ten bytes on the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public final Long time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String contentType;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String text;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 6
    )
    public final Boolean fromMojiSms;

    /**
     * Convenience constructor for a message with no unknown fields, using the empty ByteString.
     */
    public MessageForAnalytics(String from, String to, Long time, String contentType, String text, Boolean fromMojiSms) {
        this(from, to, time, contentType, text, fromMojiSms, ByteString.EMPTY);
    }

    public MessageForAnalytics(String from, String to, Long time, String contentType, String text, Boolean fromMojiSms, ByteString unknownFields) {
        // The base Message keeps the adapter and the unknown bytes. The six final fields are then
        // set once and never change.
        super(ADAPTER, unknownFields);
        this.from = from;
        this.to = to;
        this.time = time;
        this.contentType = contentType;
        this.text = text;
        this.fromMojiSms = fromMojiSms;
    }

    /**
     * Copies every field and the unknown bytes into a fresh builder. Later edits to the builder
     * never affect this instance.
     */
    @Override
    public MessageForAnalyticsBuilder newBuilder() {
        MessageForAnalyticsBuilder builder = new MessageForAnalyticsBuilder();
        builder.from = this.from;
        builder.to = this.to;
        builder.time = this.time;
        builder.contentType = this.contentType;
        builder.text = this.text;
        builder.fromMojiSms = this.fromMojiSms;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) return true;
        if(!(other instanceof MessageForAnalytics)) return false;
        MessageForAnalytics o = (MessageForAnalytics)other;
        // Equal only when the unknown bytes and all six fields match. Internal.equals treats two
        // nulls as equal.
        return Internal.equals(this.unknownFields(), o.unknownFields()) &&
                Internal.equals(this.from, o.from) &&
                Internal.equals(this.to, o.to) &&
                Internal.equals(this.time, o.time) &&
                Internal.equals(this.contentType, o.contentType) &&
                Internal.equals(this.text, o.text) &&
                Internal.equals(this.fromMojiSms, o.fromMojiSms);
    }

    @Override
    public int hashCode() {
        // hashCode is a cached field in the Message base, and zero means not yet computed. A
        // message whose hash really is zero recomputes it on every call.
        int result = hashCode;
        if(result == 0) {
            // Starts from the hash of the unknown bytes. For each field in tag order it multiplies
            // by 37 and adds that field's hash, or 0 for null.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.from != null?this.from.hashCode():0);
            result = result * 37 + (this.to != null?this.to.hashCode():0);
            result = result * 37 + (this.time != null?this.time.hashCode():0);
            result = result * 37 + (this.contentType != null?this.contentType.hashCode():0);
            result = result * 37 + (this.text != null?this.text.hashCode():0);
            result = result * 37 + (this.fromMojiSms != null?this.fromMojiSms.hashCode():0);
            hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading comma and space, then the first two
        // characters are replaced by the class name and brace. With only from="a" set, ", from=a"
        // becomes "MessageForAnalytics{from=a}". With every field null, the result is
        // "MessageForAnalytics{}".
        StringBuilder builder = new StringBuilder();
        if(this.from != null) builder.append(", from=").append(this.from);
        if(this.to != null) builder.append(", to=").append(this.to);
        if(this.time != null) builder.append(", time=").append(this.time);
        if(this.contentType != null) builder.append(", contentType=").append(this.contentType);
        if(this.text != null) builder.append(", text=").append(this.text);
        if(this.fromMojiSms != null) builder.append(", fromMojiSms=").append(this.fromMojiSms);
        return builder.replace(0, 2, "MessageForAnalytics{").append('}').toString();
    }

    private static final class MessageForAnalyticsAdapter extends ProtoAdapter<MessageForAnalytics> {
        MessageForAnalyticsAdapter() {
            // LENGTH_DELIMITED marks this type as encoded like an embedded message when it is a
            // field of another message.
            super(FieldEncoding.LENGTH_DELIMITED, MessageForAnalytics.class);
        }

        @Override
        public int encodedSize(MessageForAnalytics value) {
            // Sums each present field's tag-plus-value size and the raw byte count of the unknown
            // fields. It must equal exactly what encode writes, because a length-delimited
            // encoding uses this value as its length prefix.
            return (value.from != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.from):0) + (value.to != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.to):0) + (value.time != null?ProtoAdapter.INT64.encodedSizeWithTag(3, value.time):0) + (value.contentType != null?ProtoAdapter.STRING.encodedSizeWithTag(4, value.contentType):0) + (value.text != null?ProtoAdapter.STRING.encodedSizeWithTag(5, value.text):0) + (value.fromMojiSms != null?ProtoAdapter.BOOL.encodedSizeWithTag(6, value.fromMojiSms):0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MessageForAnalytics value) throws IOException {
            // Writes fields in tag order 1 to 6 and skips nulls.
            if(value.from != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.from);
            if(value.to != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.to);
            if(value.time != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.time);
            if(value.contentType != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.contentType);
            if(value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text);
            if(value.fromMojiSms != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.fromMojiSms);
            // Unknown bytes are already in wire form, so they are appended last without
            // re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MessageForAnalytics decode(ProtoReader reader) throws IOException {
            MessageForAnalyticsBuilder builder = new MessageForAnalyticsBuilder();
            // beginMessage returns a token that endMessage needs to close this nested read.
            long token = reader.beginMessage();

            // nextTag returns -1 at the end of this message. Tags may arrive in any order, and a
            // repeated tag overwrites the earlier value through its setter.
            for(int tag = -1; (tag = reader.nextTag()) != -1; ) {
                switch(tag) {
                    case 1:
                        builder.setFrom(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setTo(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.setContentType(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setText(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setFromMojiSms(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is decoded by its wire type alone and stored as an
                        // unknown field, so it can be re-encoded later.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            // Fields absent from the input stay null in the built message.
            return builder.build();
        }

        @Override
        public MessageForAnalytics redact(MessageForAnalytics value) {
            // Redaction here only drops unknown fields. No field is marked for redaction, so text
            // and numbers are kept unchanged.
            MessageForAnalyticsBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder with public fields and chaining setters. decode fills it tag by tag, and
     * build turns it into an immutable message.
     */
    public static final class MessageForAnalyticsBuilder extends Builder<MessageForAnalytics, MessageForAnalyticsBuilder> {
        public String from;

        public String to;

        public Long time;

        public String contentType;

        public String text;

        public Boolean fromMojiSms;

        public MessageForAnalyticsBuilder() {
        }

        public MessageForAnalyticsBuilder setFrom(String from) {
            this.from = from;
            return this;
        }

        public MessageForAnalyticsBuilder setTo(String to) {
            this.to = to;
            return this;
        }

        public MessageForAnalyticsBuilder setTime(Long time) {
            this.time = time;
            return this;
        }

        public MessageForAnalyticsBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public MessageForAnalyticsBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public MessageForAnalyticsBuilder setFromMojiSms(Boolean fromMojiSms) {
            this.fromMojiSms = fromMojiSms;
            return this;
        }

        @Override
        public MessageForAnalytics build() {
            // buildUnknownFields gathers whatever addUnknownField or addUnknownFields collected
            // into one ByteString.
            return new MessageForAnalytics(this.from, this.to, this.time, this.contentType, this.text, this.fromMojiSms, super.buildUnknownFields());
        }
    }

}

package app.config;

/** The emoji font request's config. */
public final class EmojiConfig {
}

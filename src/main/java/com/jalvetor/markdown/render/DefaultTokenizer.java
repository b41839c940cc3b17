/*
 * Converts one paragraph's raw text into a styled SpannableStringBuilder by scanning it left to
 * right in parse and handing each recognized construct to the SpanFactory. Backslash escapes are
 * first turned into entities by escape so they can't open a mark. parse then recurses into the
 * contents of paired tags and emphasis marks, which is what lets marks nest. visit either answers
 * the LINE_BREAK question or calls handle, which stores the result on the node and then notifies
 * listeners.
 */
package com.jalvetor.markdown.render;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the text of one paragraph into styled text through the span factory. Inline markup:
 * tags with quoted attributes - {@code <text color scale style lineScale>}, {@code <user id color>}
 * (a mention), {@code <topic id color>}, {@code <link id color>}, {@code <highlight routing
 * color>}, {@code <img src width widthRatio routing base64 shareAble/>}, {@code <br/>} - and the
 * markdown marks {@code ![alt](url)}, {@code **bold**}, {@code __underline__},
 * {@code ~~strikethrough~~} and {@code *italic*}. A backslash before *, ~ or \ keeps the
 * character as text. Marks nest inside each other; text that matches no mark is kept as it is.
 */
public class DefaultTokenizer implements NodeHandler {
    /** The tag {@link NodeVisitor#visit} uses to ask whether a line is a paragraph break. */
    public static final int LINE_BREAK = 12;

    /**
     * The backreference makes the closing tag match the opening name, and the lazy body ends at
     * the first such closing tag, so a tag can't nest in one of the same name; DOTALL lets a body
     * span line breaks.
     */
    private static final Pattern PAIRED_TAG = Pattern.compile(
            "<(text|user|mention|topic|link|highlight)\\b([^>]*)>(.*?)</\\1\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Accepts img or image, with or without the closing slash.
     */
    private static final Pattern IMAGE_TAG = Pattern.compile("<(?:img|image)\\b([^>]*?)/?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern BREAK_TAG = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);
    /**
     * Only double-quoted values are read; unquoted or single-quoted attributes are absent from the
     * map.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"");
    /**
     * The URL may contain neither ')' nor whitespace, so ![a](b c) is left as text.
     */
    private static final Pattern MD_IMAGE = Pattern.compile("!\\[([^\\]]*)]\\(([^)\\s]*)\\)");
    /**
     * The entities that parse and unescape hand to factory.unescape.
     */
    private static final Pattern ENTITY = Pattern.compile("&#42;|&sim;|&#92;");
    /**
     * The doubled backslash comes first, so in the text \\* the pair is escaped and the star stays
     * a live mark.
     */
    private static final String[] ESCAPES = {"\\\\", "\\*", "\\~"};

    private final SpanFactory factory;
    /**
     * Only listeners that also implement NodeListener are called by onNode.
     */
    private final List<NodeListener.Marker> listeners = new ArrayList<>();

    public DefaultTokenizer(SpanFactory factory) {
        this.factory = factory;
    }

    @Override
    public void addListener(NodeListener.Marker listener) {
        listeners.add(listener);
    }

    @Override
    public boolean visit(int parentTag, TreeNode tree) {
        if (tree == null) {
            return false;
        }
        // With LINE_BREAK the node is only tested, not parsed: null or whitespace-only text means
        // true.
        if (parentTag == LINE_BREAK) {
            String text = tree.getText();
            return text == null || text.trim().isEmpty();
        }
        return handle(tree);
    }

    @Override
    public boolean handle(TreeNode treeNode) {
        String text = treeNode.getText() == null ? "" : treeNode.getText();
        // Escaping must come before parse, or escaped characters would open marks.
        treeNode.setContent(parse(escape(text)));
        // Runs after setContent so listeners see the parsed content.
        onNode(treeNode);
        return true;
    }

    @Override
    public void onNode(TreeNode node) {
        for (NodeListener.Marker listener : listeners) {
            if (listener instanceof NodeListener) {
                ((NodeListener) listener).onNode(node);
            }
        }
    }

    /** Escaped characters become entities first, so no mark sees them. */
    private String escape(String text) {
        for (String escaped : ESCAPES) {
            text = text.replace(escaped, factory.escape(escaped).toString());
        }
        return text;
    }

    private SpannableStringBuilder parse(String text) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        int i = 0;
        // plainStart marks the first character not yet copied; a raw stretch is appended in one
        // piece when a construct is found or at the end.
        int plainStart = 0;
        while (i < text.length()) {
            int consumed = 0;
            CharSequence piece = null;
            char c = text.charAt(i);
            if (c == '<') {
                // All three matchers are anchored at i through lookingAt, so a construct counts
                // only if it begins exactly here; paired tags are tried before img and br.
                Matcher m = PAIRED_TAG.matcher(text).region(i, text.length());
                Matcher img = IMAGE_TAG.matcher(text).region(i, text.length());
                Matcher br = BREAK_TAG.matcher(text).region(i, text.length());
                if (m.lookingAt()) {
                    piece = tag(m.group(1).toLowerCase(), attributes(m.group(2)), m.group(3));
                    consumed = m.end() - i;
                } else if (img.lookingAt()) {
                    Map<String, String> a = attributes(img.group(1));
                    piece = factory.linkedImage(first(a, "src", "url"), a.get("width"), a.get("widthRatio"),
                            first(a, "routing", "route"), a.get("base64"), a.get("shareAble"));
                    consumed = img.end() - i;
                } else if (br.lookingAt()) {
                    piece = factory.lineBreak();
                    consumed = br.end() - i;
                }
            } else if (c == '!') {
                Matcher m = MD_IMAGE.matcher(text).region(i, text.length());
                if (m.lookingAt()) {
                    piece = factory.image(m.group(1), m.group(2));
                    consumed = m.end() - i;
                }
            } else if (c == '*' || c == '_' || c == '~') {
                // Doubled marks win over single ones, and a lone _ or ~ is no mark at all, so
                // snake_case text stays intact.
                String mark = text.startsWith("**", i) ? "**" : text.startsWith("__", i) ? "__"
                        : text.startsWith("~~", i) ? "~~" : c == '*' ? "*" : null;
                if (mark != null) {
                    // The closing mark is the next occurrence of the same mark, so "**a *b* c**"
                    // gives bold over "a *b* c", which the recursion turns into an italic b.
                    int close = text.indexOf(mark, i + mark.length());
                    // At least one character must lie inside: in "a **b** c", i is 2 and close is
                    // 5 > 4, inner is "b", consumed is 5 and scanning resumes at 7; "****" never
                    // matches and stays text.
                    if (close > i + mark.length()) {
                        SpannableStringBuilder inner = parse(text.substring(i + mark.length(), close));
                        switch (mark) {
                            case "**":
                                piece = factory.bold(inner);
                                break;
                            case "__":
                                piece = factory.underline(inner);
                                break;
                            case "~~":
                                piece = factory.strikethrough(inner);
                                break;
                            default:
                                piece = factory.italic(inner);
                                break;
                        }
                        consumed = close + mark.length() - i;
                    }
                }
            } else if (c == '&') {
                Matcher m = ENTITY.matcher(text).region(i, text.length());
                if (m.lookingAt()) {
                    piece = factory.unescape(m.group());
                    consumed = m.end() - i;
                }
            }
            // An unmatched <, !, mark or & falls through to i++ and stays in the plain run.
            if (piece != null) {
                out.append(text, plainStart, i);
                out.append(piece);
                i += consumed;
                plainStart = i;
            } else {
                i++;
            }
        }
        out.append(text, plainStart, text.length());
        return out;
    }

    private CharSequence tag(String name, Map<String, String> a, String inner) {
        String color = a.get("color");
        switch (name) {
            case "text": {
                // toString drops any spans the inner markup produced, so only its plain text
                // reaches styledText.
                String value = parse(inner).toString();
                return factory.styledText(color, first(a, "scale", "size"), a.get("style"),
                        first(a, "lineScale", "lineHeight"), value, value);
            }
            // Mentions, topics and links don't parse their text: marks inside stay literal, and
            // only entities are turned back.
            case "user":
            case "mention":
                return factory.mention(first(a, "id", "uid"), color, unescape(inner));
            case "topic":
                return factory.topic(a.get("id"), color, unescape(inner));
            case "link":
                return factory.link(a.get("id"), color, unescape(inner));
            // Only highlight reaches default, as the pattern admits no other name; its body is
            // parsed so marks inside keep their style.
            default:
                return factory.highlight(parse(inner), first(a, "routing", "route"), color);
        }
    }

    /** Turns the entities made by {@link #escape} back into their characters. */
    private String unescape(String text) {
        Matcher m = ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps a backslash or $ in the factory's text from being read as a
            // group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(factory.unescape(m.group()).toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static Map<String, String> attributes(String source) {
        Map<String, String> a = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(source == null ? "" : source);
        while (m.find()) {
            // A repeated attribute keeps its last value; names are matched case-sensitively, so
            // widthRatio must be written exactly so.
            a.put(m.group(1), m.group(2));
        }
        return a;
    }

    private static String first(Map<String, String> a, String... names) {
        for (String name : names) {
            // Presence, not content, decides: src="" is chosen over a non-empty url; null comes
            // back only when no name is present.
            if (a.containsKey(name)) {
                return a.get(name);
            }
        }
        return null;
    }
}

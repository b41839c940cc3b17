/*
 * Turns markdown text into a Spannable in three steps. readBlocks wraps each input line in a
 * TreeNode chained behind a NodeCursor. parseBlock drops leading break lines and merges
 * consecutive non-break lines into one paragraph node, joined with spaces. It then passes each
 * finished paragraph to the tokenizer. renderBlock concatenates the nodes' content with a blank
 * line between paragraphs. parse is the entry point and returns null when the input has no lines.
 */
package com.jalvetor.markdown;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.jalvetor.markdown.render.DefaultTokenizer;
import com.jalvetor.markdown.render.NodeCursor;
import com.jalvetor.markdown.render.NodeHandler;
import com.jalvetor.markdown.render.NodeListener;
import com.jalvetor.markdown.render.SpanFactory;
import com.jalvetor.markdown.render.TreeNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

public class MarkdownParser {
	private BufferedReader reader;
	private NodeHandler tokenizer;

	MarkdownParser(InputStream source, SpanFactory factory) {
		// InputStreamReader here decodes with the platform default charset.
		this(new BufferedReader(new InputStreamReader(source)), factory);
	}

	MarkdownParser(String source, SpanFactory factory) {
		// A null string is read as empty. readBlocks then returns a null cursor and parse returns
		// null.
		this(new BufferedReader(new StringReader(source == null ? "" : source)), factory);
	}

	MarkdownParser(BufferedReader reader, SpanFactory factory) {
		this.reader = reader;
		this.tokenizer = new DefaultTokenizer(factory);
	}

	private NodeCursor readBlocks() throws IOException {
		NodeCursor cursor = null;
		TreeNode last = null;

		while (true) {
			String line = reader.readLine();
			if (line == null) {
				break;
			}

			TreeNode next = new TreeNode(line);
			// The first line creates the cursor, and each later line is appended after it, so the
			// cursor stays null only for empty input.
			if (last == null) {
				last = next;
				cursor = new NodeCursor(next);
				continue;
			}

			cursor.append(next);
		}

		return cursor;
	}

	private Spannable renderBlock(NodeCursor cursor) {
		// parseBlock leaves the cursor at its end, so it is rewound before the nodes are
		// concatenated.
		cursor.rewind();

		SpannableStringBuilder result = new SpannableStringBuilder();

		// teleport the cursor to the next unhandled line until none is left
		do {
			TreeNode current = cursor.current();
			TreeNode next = cursor.peekNext();

			result.append(current.getContent());
			if (next == null) {
				// end reached
				break;
			}

			// Two newlines go only between nodes. For example, paragraphs "a" and "b" render as
			// "a", a blank line, then "b", with nothing after the last one.
			result.append('\n');
			result.append('\n');
		} while (cursor.advance());

		return result;
	}

	private Spannable parseBlock(NodeCursor cursor) {
		if (cursor == null) {
			return null;
		}

		tokenizer.addListener(new NodeListener.Marker() {
		});

		// Break lines before the first paragraph are taken off the cursor. If the cursor is then
		// invalid, null is returned instead of rendering.
		skipLeadingBreaks(cursor);
		if (cursor.isInvalid()) {
			// rewound into invalid state
			return null;
		}

		while (true) {
			// A paragraph ends at the last node or where break lines follow it. Otherwise the next
			// line is merged into the current one.
			if (cursor.peekNext() == null || skipTrailingBreaks(cursor)) {
				skipTrailingBreaks(cursor);

				TreeNode current = cursor.current();
				// Content is rebuilt from the merged text, so the tokenizer styles a fresh
				// SpannableStringBuilder of the whole paragraph.
				current.setContent(SpannableStringBuilder.valueOf(current.getText()));
				tokenizer.handle(current);

				// teleport the cursor to the next unhandled line
				if (!cursor.advance()) {
					break;
				}

			} else {
				TreeNode current = cursor.current();
				TreeNode next = cursor.peekNext();
				String combined = null;

				// Adjacent lines are joined with one space. For example, "foo" and "bar" become
				// "foo bar", and the loop keeps merging until the paragraph ends.
				combined = current.getText() + " " + next.getText();

				current.setText(combined);
				cursor.toggleCurrent();
			}
		}

		return renderBlock(cursor);
	}

	// token type 12 marks a line break
	private boolean skipLeadingBreaks(NodeCursor cursor) {
		boolean skipped = false;
		// The null check ends the loop once every leading node has been taken.
		while (cursor.current() != null && tokenizer.visit(12, cursor.current())) {
			cursor.take();
			skipped = true;
		}
		return skipped;
	}

	private boolean skipTrailingBreaks(NodeCursor cursor) {
		boolean skipped = false;
		while (cursor.peekNext() != null && tokenizer.visit(12, cursor.peekNext())) {
			cursor.toggleCurrent();
			skipped = true;
		}
		return skipped;
	}

	public Spannable parse() throws IOException {
		return parseBlock(readBlocks());
	}
}

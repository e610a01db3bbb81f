/*
 * Part of the CC service stand-in: the picture that "INIT TOTP" sends in `qrcode` (base64 PNG). The real service
 * sends a QR code; this one draws the authenticator secret itself as large 5x7 pixel letters, in lines of four,
 * so a person can read it off the screen and type it into an authenticator app.
 */
package com.bridaro.stubs.cc;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class SecretPng {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    // 7 rows of 5 pixels per character, in the order of CHARS
    private static final String[] GLYPHS = {
        "01110100011000111111100011000110001", "11110100011000111110100011000111110",
        "01110100011000010000100001000101110", "11110100011000110001100011000111110",
        "11111100001000011110100001000011111", "11111100001000011110100001000010000",
        "01110100011000010111100011000101111", "10001100011000111111100011000110001",
        "01110001000010000100001000010001110", "00111000100001000010000101001001100",
        "10001100101010011000101001001010001", "10000100001000010000100001000011111",
        "10001110111010110101100011000110001", "10001100011100110101100111000110001",
        "01110100011000110001100011000101110", "11110100011000111110100001000010000",
        "01110100011000110001101011001001101", "11110100011000111110101001001010001",
        "01111100001000001110000010000111110", "11111001000010000100001000010000100",
        "10001100011000110001100011000101110", "10001100011000110001100010101000100",
        "10001100011000110101101011010101010", "10001100010101000100010101000110001",
        "10001100010101000100001000010000100", "11111000010001000100010001000011111",
        "01110100010000100010001000100011111", "11111000100010000010000011000101110",
        "00010001100101010010111110001000010", "11111100001111000001000011000101110",
        "00110010001000011110100011000101110", "11111000010001000100010000100001000",
    };
    private static final int SCALE = 8;
    private static final int PER_LINE = 4;

    private SecretPng() {
    }

    static byte[] draw(String secret) {
        int lines = (secret.length() + PER_LINE - 1) / PER_LINE;
        int cell = 6 * SCALE;
        BufferedImage image = new BufferedImage(PER_LINE * cell + 3 * SCALE, lines * 9 * SCALE + 2 * SCALE,
                BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, 0xffffff);
            }
        }
        for (int i = 0; i < secret.length(); i++) {
            String glyph = GLYPHS[CHARS.indexOf(secret.charAt(i))];
            int left = 2 * SCALE + (i % PER_LINE) * cell;
            int top = 2 * SCALE + (i / PER_LINE) * 9 * SCALE;
            for (int p = 0; p < 35; p++) {
                if (glyph.charAt(p) == '1') {
                    for (int dy = 0; dy < SCALE; dy++) {
                        for (int dx = 0; dx < SCALE; dx++) {
                            image.setRGB(left + (p % 5) * SCALE + dx, top + (p / 5) * SCALE + dy, 0);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}

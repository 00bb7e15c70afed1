precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D from;
uniform sampler2D to;
uniform float progress;
void main() {
    float inside = step(distance(vTextureCoord, vec2(0.5)), progress * 0.75);
    gl_FragColor = mix(texture2D(from, vTextureCoord), texture2D(to, vTextureCoord), inside);
}

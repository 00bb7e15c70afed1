precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D from;
uniform sampler2D to;
uniform float progress;
void main() {
    gl_FragColor = mix(texture2D(from, vTextureCoord), texture2D(to, vTextureCoord), progress);
}

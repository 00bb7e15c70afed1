precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D inputImageTexture;
uniform float progress;
void main() {
    gl_FragColor = mix(vec4(1.0), texture2D(inputImageTexture, vTextureCoord), min(progress * 4.0, 1.0));
}

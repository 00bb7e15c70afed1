precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D inputImageTexture;
uniform float progress;
void main() {
    vec4 c = texture2D(inputImageTexture, vTextureCoord);
    gl_FragColor = mix(c, vec4(1.0), 0.5 * abs(sin(progress * 6.2832)));
}

#!/usr/bin/python3
# Makes the placeholder images and sounds under src/main/res once; the output is committed and
# this is not run by the build. Needs Debian's python3-pil and fonts-dejavu-core:
#   apt-get install -y python3-pil fonts-dejavu-core && /usr/bin/python3 tools/placeholders.py
# Sizes are on the game's 800x480 design canvas (GameR scales every bitmap by screen/design), so the
# PNGs go to drawable-nodpi to be decoded at their pixel size. Strips that GameR cuts into equal
# frames are exactly frames x frame width wide. Buttons: btn_x.xml is a selector over btn_x_n.png
# (pressed and disabled states darken / grey it with mask_*.xml).
import os, wave
from PIL import Image, ImageDraw, ImageFont

RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf'
SYM = '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf'
NODPI = os.path.join(RES, 'drawable-nodpi')
BLACK, RED, WHITE = (20, 20, 20, 255), (200, 20, 30, 255), (255, 255, 255, 255)

def font(size, path=FONT):
	return ImageFont.truetype(path, size)

def text(img, box, s, fill, size=40, outline=None, path=FONT):
	# Draws s (lines split by \n) centred in box: the font shrinks until the height fits, then a
	# text still too wide is squeezed sideways (down to 60 %) or the font shrinks further.
	x0, y0, x1, y1 = box
	bw, bh = x1 - x0 - 2, y1 - y0 - 2
	m = ImageDraw.Draw(img)
	while True:
		f = font(size, path)
		sw = 1 if outline and size >= 12 else 0
		bb = m.multiline_textbbox((0, 0), s, font=f, align='center', stroke_width=sw, spacing=2)
		w, h = int(bb[2] - bb[0] + 1), int(bb[3] - bb[1] + 1)
		if (h <= bh and w * 0.6 <= bw) or size <= 6:
			break
		size -= 1
	layer = Image.new('RGBA', (w, h), (0, 0, 0, 0))
	ImageDraw.Draw(layer).multiline_text((-bb[0], -bb[1]), s, font=f, fill=fill, align='center',
		stroke_width=sw, stroke_fill=outline, spacing=2)
	if w > bw:
		layer, w = layer.resize((bw, h), Image.LANCZOS), bw
	img.alpha_composite(layer, (x0 + (x1 - x0 - w) // 2, y0 + (y1 - y0 - h) // 2))

def save(img, name, folder=NODPI):
	os.makedirs(folder, exist_ok=True)
	img = img.quantize(colors=32, method=Image.Quantize.FASTOCTREE) if img.mode == 'RGBA' else \
		img.convert('RGB').quantize(colors=32)
	img.save(os.path.join(folder, name + '.png'), optimize=True)

def solid(name, w, h, colour, word=None, fg=WHITE, border=(30, 30, 30, 255), size=40):
	img = Image.new('RGBA', (w, h), colour)
	d = ImageDraw.Draw(img)
	if border:
		d.rectangle((0, 0, w - 1, h - 1), outline=border, width=max(1, min(w, h) // 20))
	if word:
		text(img, (3, 3, w - 3, h - 3), word, fg, size, (0, 0, 0, 255))
	save(img, name)

def label(name, w, h, word, fg=(255, 230, 80, 255), size=40):
	# A text image: the word on a faint panel, so its bounds show on any background.
	img = Image.new('RGBA', (w, h), (0, 0, 0, 70))
	text(img, (0, 0, w, h), word, fg, size, (40, 20, 0, 255))
	save(img, name)

def strip(name, fw, fh, words, colours, size=40, boxed=False, outline=None, path=FONT):
	# One frame per word, left to right, in GameR's frame order; boxed frames are filled with the colour.
	img = Image.new('RGBA', (fw * len(words), fh), (0, 0, 0, 0))
	d = ImageDraw.Draw(img)
	for i, s in enumerate(words):
		c = colours[i % len(colours)]
		if boxed:
			d.rectangle((i * fw + 1, 1, i * fw + fw - 2, fh - 2), fill=c, outline=(0, 0, 0, 200), width=2)
		text(img, (i * fw, 0, i * fw + fw, fh), s, WHITE if boxed else c, size, (0, 0, 0, 255) if boxed else outline, path)
	save(img, name)

def button(name, w, h, colour, word=None):
	solid(name + '_n', w, h, colour, word, size=32)
	n = '@drawable/' + name + '_n'
	with open(os.path.join(RES, 'drawable', name + '.xml'), 'w') as f:
		f.write('<?xml version="1.0" encoding="utf-8"?>\n'
			'<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
			'    <item android:state_enabled="false"><layer-list><item android:drawable="%s"/>'
			'<item android:drawable="@drawable/mask_disabled"/></layer-list></item>\n'
			'    <item android:state_pressed="true"><layer-list><item android:drawable="%s"/>'
			'<item android:drawable="@drawable/mask_pressed"/></layer-list></item>\n'
			'    <item android:drawable="%s"/>\n</selector>\n' % (n, n, n))

def card(name, w, h, word=None, fg=BLACK, back=False):
	img = Image.new('RGBA', (w, h), (40, 70, 160, 255) if back else (250, 250, 245, 255))
	d = ImageDraw.Draw(img)
	d.rectangle((0, 0, w - 1, h - 1), outline=(60, 60, 60, 255), width=1)
	if back:
		d.rectangle((4, 4, w - 5, h - 5), outline=(150, 180, 240, 255), width=2)
	if word:
		# Joker faces: JOKER down the left edge, the joker's size in the middle.
		text(img, (2, 2, w // 5 + 4, h - 2), '\n'.join('JOKER'), fg, 40)
		text(img, (w // 5 + 4, h // 4, w - 2, h * 3 // 4), word, fg, 40)
	save(img, name)

os.makedirs(os.path.join(RES, 'drawable'), exist_ok=True)
BLUE, GREEN, GREY, REDB, TEAL = (40, 90, 200, 255), (30, 150, 60, 255), (110, 110, 120, 255), \
	(200, 40, 40, 255), (20, 140, 150, 255)
ORANGE, GOLD, PURPLE = (225, 120, 30, 255), (210, 170, 20, 255), (130, 60, 170, 255)

# buttons (ImageButton / clickable backgrounds)
for i, b in enumerate((5, 10, 20, 40, 80, 160, 320, 640, 1280)):
	button('btn_base_%d' % b, 183, 71, (40 + 22 * i, 160 - 12 * i, 90, 255), 'Base %d' % b)
for i, w in enumerate(('No bid', '1 pt', '2 pts', '3 pts')):
	button('btn_bid%d' % i, 122, 60, GREY if i == 0 else BLUE, w)
button('btn_blue_bg', 122, 60, BLUE)
button('btn_red_bg', 122, 60, REDB)
button('btn_user_bg', 55, 32, ORANGE)
for n, w, c in (('cancel', 'Cancel', GREY), ('confirm', 'OK', GREEN), ('continue', 'Continue', BLUE),
		('exit', 'Exit', REDB), ('follow', 'Play', GREEN), ('hint', 'Hint', TEAL), ('pass', 'Pass', GREY),
		('rechoose', 'Reselect', PURPLE), ('share', 'Share', TEAL)):
	button('btn_' + n, 122, 60, c, w)
button('btn_close', 72, 60, REDB, 'Close')
button('btn_game_deal', 160, 79, GREEN, 'Deal')
button('btn_good_deal', 160, 79, GOLD, 'Good deal')
button('btn_head_exit', 55, 55, (150, 30, 30, 255), 'Quit')
button('btn_head_setting', 55, 55, (30, 50, 130, 255), 'Set')
for n, w in (('start', 'Start'), ('setting', 'Settings'), ('help', 'Help'), ('exit', 'Exit')):
	button('btn_main_' + n, 219, 71, ORANGE, w)
button('btn_main_gift_normal', 100, 100, (220, 50, 90, 255), 'Gift')
button('btn_watch_video', 60, 60, (180, 40, 160, 255), 'Video')

# cards: L in the human's hand, M on the table, S for AI hands and head cards
card('card_front_l', 100, 140)
card('card_front_m', 60, 80)
card('card_front_s', 45, 60)
card('card_back_s', 45, 60, back=True)
save(Image.new('RGBA', (100, 140), (30, 60, 140, 110)), 'card_front_l_mask')
for s, w, h in (('l', 100, 140), ('m', 60, 80)):
	card('card_joker_b_' + s, w, h, 'Small', BLACK)
	card('card_joker_r_' + s, w, h, 'Big', RED)
for c, fg in (('b', BLACK), ('r', RED)):
	img = Image.new('RGBA', (16, 56), (0, 0, 0, 0))
	for i, ch in enumerate('JOKER'):
		text(img, (0, i * 11, 16, i * 11 + 12), ch, fg, 16)
	save(img, 'card_value_joker_' + c)
# value frame i = rank raw % 13 (A, 2, 3 .. 10, J, Q, K: ViewGame.drawCard); suit frame i = raw / 13
# (spade, heart, club, diamond: odd ones red)
VALUES = ['A', '2', '3', '4', '5', '6', '7', '8', '9', '10', 'J', 'Q', 'K']
for s, fw, fh in (('l', 34, 34), ('m', 22, 24), ('s', 16, 18)):
	strip('card_value_b_' + s, fw, fh, VALUES, [BLACK])
	strip('card_value_r_' + s, fw, fh, VALUES, [RED])
for s, f in (('l', 30), ('m', 20), ('s', 14)):
	strip('suit_' + s, f, f, ['\u2660', '\u2665', '\u2663', '\u2666'], [BLACK, RED], path=SYM)
DIGITS = [str(i) for i in range(10)]
YELLOW = (255, 230, 60, 255)
strip('number_card_count', 18, 24, DIGITS, [WHITE], outline=(0, 0, 0, 255))
strip('number_game_info', 16, 24, DIGITS, [YELLOW], outline=(0, 0, 0, 255))
# settle score: 0..9, then + (10) and - (11)
strip('number_settle_score', 24, 32, DIGITS + ['+', '-'], [YELLOW], outline=(0, 0, 0, 255))
# player icon (ViewGame.roleIcon): 0 no role yet, 1 human landlord, 2 human peasant, 3 AI landlord,
# 4 AI peasant
strip('player_icon', 75, 80, ['Player', 'You\nLord', 'You\nFarmer', 'AI\nLord', 'AI\nFarmer'],
	[(90, 90, 100, 255), (200, 60, 40, 255), (60, 150, 60, 255), (200, 60, 40, 255), (60, 150, 60, 255)],
	size=26, boxed=True)
# settle status (ViewSettle), for the human: 0 landlord wins, 1 landlord loses, 2 peasant wins,
# 3 peasant loses, 4 score change label, 5 new score label
strip('txt_settle_status', 160, 40, ['Lord: you win', 'Lord: you lose', 'Farmer: you win',
	'Farmer: you lose', 'Score', 'Total'],
	[YELLOW, (170, 200, 255, 255)], outline=(0, 0, 0, 255))
# rank i is GameR.getRank's band
strip('txt_rank', 100, 30, ['R0 <0', 'R1 0+', 'R2 500+', 'R3 1k+', 'R4 2k+', 'R5 4k+', 'R6 8k+',
	'R7 16k+', 'R8 32k+', 'R9 64k+', 'R10 128k+', 'R11 256k+', 'R12 512k+', 'R13 1M+', 'R14 2M+'],
	[YELLOW], size=18, outline=(0, 0, 0, 255))

# text images
for i, w in enumerate(('No bid', '1 pt', '2 pts', '3 pts')):
	label('txt_table_bid%d' % i, 110, 40, w)
	label('txt_btn_bid%d' % i if i in (0, 3) else 'txt_btn_bid%d_enable' % i, 100, 36, w, WHITE)
	if i in (1, 2):
		label('txt_btn_bid%d_disable' % i, 100, 36, w, (150, 150, 150, 255))
label('txt_table_pass', 110, 40, 'Pass')
label('txt_table_invalid', 110, 40, 'Invalid')
label('txt_table_unable', 110, 40, 'Cannot beat')
label('txt_game_info_bp', 60, 25, 'Base')
label('txt_game_info_mt', 60, 25, 'Times')
for n, w in (('cancel', 'Cancel'), ('confirm', 'OK'), ('continue', 'Continue'), ('deal', 'Deal'),
		('exit', 'Exit'), ('good_deal', 'Good deal'), ('hint', 'Hint'), ('pass', 'Pass'), ('share', 'Share')):
	label('txt_btn_' + n, 100, 36, w, WHITE)
for n, w in (('follow', 'Play'), ('rechoose', 'Reselect')):
	label('txt_btn_%s_enable' % n, 100, 36, w, WHITE)
	label('txt_btn_%s_disable' % n, 100, 36, w, (150, 150, 150, 255))
label('txt_btn_pay', 50, 28, 'Buy', WHITE)
for b in (5, 10, 20, 40, 80, 160, 320, 640, 1280):
	label('txt_btn_base_%d' % b, 120, 40, 'x%d' % b, WHITE)
for n, w in (('start', 'Start'), ('setting', 'Settings'), ('help', 'Help'), ('exit', 'Exit'),
		('user', 'Rank'), ('shop', 'Shop')):
	label('txt_main_btn_' + n, 150, 40, w, WHITE)
label('txt_main_btn_more', 87, 35, 'More', WHITE)
label('txt_main_btn_about', 87, 35, 'About', WHITE)
label('txt_about', 340, 178, 'About\nplaceholder text')
label('txt_gift_desc', 480, 150, 'Daily gift:\n1 good deal')
label('txt_gift_desc_3', 480, 150, 'New Year gift:\n3 good deals')
label('txt_warning_abandon', 326, 65, 'Abandon this round?')
label('txt_warning_quit', 326, 65, 'Quit the game?')
label('txt_beian', 285, 36, 'Record number', WHITE)
label('txt_setting_unregister', 123, 36, 'Delete account', WHITE)
label('user_privacy', 114, 30, 'Privacy', WHITE)
label('user_agreement', 114, 30, 'User terms', WHITE)
label('user_ban_gambling', 114, 30, 'No gambling', WHITE)
label('contactme', 227, 41, 'Contact us', WHITE)
# settings: labels left of the check boxes DialogSetting places (rows at 0 and 63, box 52 wide;
# boxes at x 48, 188, 328 inside the value image)
img = Image.new('RGBA', (220, 180), (0, 0, 0, 70))
text(img, (0, 0, 220, 52), 'Music', YELLOW, 28, (0, 0, 0, 255))
text(img, (0, 63, 220, 115), 'AI speed', YELLOW, 28, (0, 0, 0, 255))
save(img, 'txt_setting_items')
img = Image.new('RGBA', (380, 180), (0, 0, 0, 0))
for x0, y0, w in ((0, 0, 'On'), (102, 0, 'Off'), (0, 63, 'Fast'), (102, 63, 'Medium'), (242, 63, 'Slow')):
	text(img, (x0, y0, x0 + 46 if x0 == 0 else x0 + 84, y0 + 52), w, WHITE, 20, (0, 0, 0, 255))
save(img, 'txt_setting_items_value')

# pictures
solid('bg', 200, 120, (20, 110, 60, 255), border=None)
solid('logo', 400, 240, (20, 20, 30, 255), 'Loading...', border=None)
solid('landlord', 250, 240, (160, 60, 30, 255), 'Landlord')
solid('iv_shop', 100, 100, GOLD, 'Shop')
solid('icon_qq', 108, 108, (20, 120, 220, 255), 'QQ')
solid('icon_weixin', 108, 108, (40, 170, 60, 255), 'WeChat')
solid('warnage', 40, 50, (40, 160, 80, 255), '16+')
# one help image for the help dialog (DialogHelp), beside txt_about
label('txt_help', 340, 178, 'Help\nplaceholder text')

# launcher icon
img = Image.new('RGBA', (96, 96), (0, 0, 0, 0))
d = ImageDraw.Draw(img)
d.rounded_rectangle((4, 4, 91, 91), 16, fill=(200, 50, 40, 255))
text(img, (8, 8, 88, 88), 'LL', WHITE, 48)
save(img, 'ic_launcher', os.path.join(RES, 'mipmap-xhdpi'))

# sounds: 20 ms of 8 kHz 8-bit mono silence each
RAW = os.path.join(RES, 'raw')
os.makedirs(RAW, exist_ok=True)
names = ['bid0', 'bid1', 'bid2', 'bid3', 'bomb', 'bombjoker', 'btn', 'deal', 'follow1', 'follow2', 'follow3',
	'fourwithpair', 'fourwithsingle', 'lose', 'pairstraight', 'pass1', 'pass2', 'pass3', 'pass4', 'remain1',
	'remain2', 'start', 'straight', 'threestraight', 'threewithpair', 'threewithsingle', 'win']
names += ['single%d' % v for v in range(3, 18)] + ['pair%d' % v for v in range(3, 16)] + \
	['three%d' % v for v in range(3, 16)]
for n in names:
	with wave.open(os.path.join(RAW, n + '.wav'), 'wb') as w:
		w.setnchannels(1)
		w.setsampwidth(1)
		w.setframerate(8000)
		w.writeframes(b'\x80' * 160)

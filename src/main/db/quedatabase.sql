-- Builds src/main/assets/quedatabase.db (read by DataBaseHelperblog):
--   sqlite3 src/main/assets/quedatabase.db < src/main/db/quedatabase.sql
-- Sample articles written for this project. One row per image in BlogMainActivity.imgs, same order.
CREATE TABLE paragraph (cid INTEGER PRIMARY KEY, maincat TEXT, para TEXT, fullpara TEXT);
INSERT INTO paragraph VALUES (1, 'Questions that bring you closer',
 'A few honest questions can teach you more about your partner than a year of small talk.',
 '<p>Curiosity keeps a relationship alive. Set the phones aside and ask:</p><ul><li>What made you laugh this week?</li><li>Which memory of us do you return to most?</li><li>What is one thing I could do that would make your day easier?</li></ul><p>Listen to the answer before thinking of your own.</p>');
INSERT INTO paragraph VALUES (2, 'Small ways to make your partner smile',
 'Big gestures are rare; little kind habits happen every day and add up.',
 '<p>A note in a coat pocket, a favourite snack brought home, a song sent in the middle of the afternoon.</p><p><b>Tip:</b> notice what your partner mentions in passing and remember it later.</p>');
INSERT INTO paragraph VALUES (3, 'Saying I love you without words',
 'Love is shown as much as it is said. Here are ways to show it.',
 '<p>Make the coffee before they wake up. Take over a chore they dislike. Hold their hand when you cross the street.</p><p>Words matter, but actions make them believable.</p>');
INSERT INTO paragraph VALUES (4, 'Making long distance work',
 'Miles apart does not have to mean growing apart.',
 '<p>Agree on a rhythm for calls that suits both time zones, and plan the next visit before the current one ends.</p><p>Share ordinary moments too: a photo of lunch says <i>I thought of you</i>.</p>');

-- sydafen.sql: schema and made-up sample content of the app's prebuilt database asset sydafen.db
-- (built with: sqlite3 target/assets/sydafen.db < src/main/database/sydafen.sql).
-- DataBaseHelper reads most columns by POSITION, so the column order of every table is a contract.
-- Asset paths named below (images/*.png, mml/*.mml) live under src/main/assets/.

PRAGMA user_version = 2;  -- same as DataBaseHelper's version, so the helper never runs onCreate/onUpgrade

BEGIN TRANSACTION;

-- Android's locale table, as SQLiteDatabase would create it itself
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

-- ---------------------------------------------------------------------------------------------
-- Schema
-- ---------------------------------------------------------------------------------------------

CREATE TABLE course (
    id INTEGER PRIMARY KEY,
    name TEXT,
    status TEXT,
    negative_marks_fraction REAL
);

CREATE TABLE subject (
    id INTEGER PRIMARY KEY,
    name TEXT,
    courseid INTEGER,
    status TEXT,
    mocktest INTEGER,
    updated_by INTEGER
);

CREATE TABLE chapter (
    id INTEGER PRIMARY KEY,
    name TEXT,
    subjectid INTEGER,
    status TEXT,
    updated_by INTEGER
);

-- questioncode: 9 digits = type (1 choice, 2 match the column, 3 comprehension passage),
-- question display (1 text, 2 image, 3 equation, 4 text+image, 5 text+equation, 6 image+equation,
-- 7 all three), then one digit per option 1..7 (1 text, 2 image asset, 3 MathML asset, 0 unused).
CREATE TABLE question (
    id INTEGER PRIMARY KEY,          -- 0
    parentqid INTEGER,               -- 1  0 for top-level rows, else the comprehension parent's id
    questioncode INTEGER,            -- 2
    questiontext TEXT,               -- 3
    questionimage TEXT,              -- 4  asset path or ''
    questioneqn TEXT,                -- 5  asset path or ''
    option1 TEXT,                    -- 6
    option2 TEXT,                    -- 7
    option3 TEXT,                    -- 8
    option4 TEXT,                    -- 9
    option5 TEXT,                    -- 10
    option6 TEXT,                    -- 11
    option7 TEXT,                    -- 12
    correctoption INTEGER,           -- 13 1-based; 0 for match the column and passages
    marks REAL,                      -- 14
    difficulty_level INTEGER,        -- 15 1 easy, 2 medium, 3 hard
    explanationtext TEXT,            -- 16 never NULL
    explanationimage TEXT,           -- 17 asset path or '' (never NULL)
    explanationeqn TEXT,             -- 18 asset path or '' (never NULL)
    status TEXT,                     -- 19
    chapterid INTEGER,               -- 20
    practicerandom INTEGER,          -- 21
    updated_on INTEGER               -- 22
);

CREATE TABLE test (
    id INTEGER PRIMARY KEY,
    userid INTEGER,
    chapterids TEXT,
    userscore REAL,
    testdate TEXT,
    timerequired TEXT,
    comments TEXT,
    testtotalscore REAL,
    testtype INTEGER,
    paidtest INTEGER,
    pretestid INTEGER
);

CREATE TABLE test_saved (
    id INTEGER PRIMARY KEY,
    testid INTEGER,
    qno INTEGER,
    questionid INTEGER,
    student_ans INTEGER,
    marks_obtained REAL,
    retest_count INTEGER,
    mtc_answered TEXT
);

CREATE TABLE purchasedchapter (
    id INTEGER PRIMARY KEY,
    courseid INTEGER,
    subjectid INTEGER,
    chapterid INTEGER,
    status TEXT
);

-- ---------------------------------------------------------------------------------------------
-- Courses: 1 is the app's course; the others are named for the Useful Links screen
-- ---------------------------------------------------------------------------------------------
INSERT INTO course VALUES (1, 'CAT', 'ACTIVE', 0.25);
INSERT INTO course VALUES (2, 'TYBCom', 'ACTIVE', 0.0);
INSERT INTO course VALUES (3, 'IIT-JEE', 'ACTIVE', 0.25);
INSERT INTO course VALUES (4, 'CA-CPT', 'ACTIVE', 0.25);
INSERT INTO course VALUES (5, 'Medical-Entrance', 'ACTIVE', 0.25);
INSERT INTO course VALUES (6, 'CS-Foundation', 'ACTIVE', 0.0);

-- ---------------------------------------------------------------------------------------------
-- Subjects of course 1
-- ---------------------------------------------------------------------------------------------
INSERT INTO subject VALUES (1, 'Quantitative Aptitude', 1, 'ACTIVE', 0, 1);
INSERT INTO subject VALUES (2, 'Verbal Ability', 1, 'ACTIVE', 0, 1);

-- ---------------------------------------------------------------------------------------------
-- Chapters. Subject 1: 1 and 2 hold most questions, 3 holds none, 4 and 5 a few (paid rows of
-- the practice screen), 6 is INACTIVE and empty. Subject 2: chapters 7 and 8.
-- ---------------------------------------------------------------------------------------------
INSERT INTO chapter VALUES (1, 'Arithmetic', 1, 'ACTIVE', 1);
INSERT INTO chapter VALUES (2, 'Algebra', 1, 'ACTIVE', 1);
INSERT INTO chapter VALUES (3, 'Geometry', 1, 'ACTIVE', 1);
INSERT INTO chapter VALUES (4, 'Number Systems', 1, 'ACTIVE', 1);
INSERT INTO chapter VALUES (5, 'Probability and Counting', 1, 'ACTIVE', 1);
INSERT INTO chapter VALUES (6, 'Data Sufficiency (retired)', 1, 'INACTIVE', 1);
INSERT INTO chapter VALUES (7, 'Vocabulary', 2, 'ACTIVE', 1);
INSERT INTO chapter VALUES (8, 'Sentence Correction', 2, 'ACTIVE', 1);

-- ---------------------------------------------------------------------------------------------
-- Questions. Each row is laid out as:
--   id, parentqid, questioncode,
--   questiontext, questionimage, questioneqn,
--   option1 .. option7, correctoption,
--   marks, difficulty_level, explanationtext, explanationimage, explanationeqn,
--   status, chapterid, practicerandom, updated_on
-- ---------------------------------------------------------------------------------------------

-- Chapter 1 (Arithmetic): text choice
INSERT INTO question VALUES (1, 0, 111111000,
    'What is 20% of 150?', '', '',
    '20', '25', '30', '35', NULL, NULL, NULL, 3,
    1, 1, '20% of 150 = 0.20 x 150 = 30.', '', '',
    'ACTIVE', 1, 0, 1700000001);

-- Chapter 1: image question, text options; explanation text + image
INSERT INTO question VALUES (2, 0, 121111000,
    'The bar chart shows the sales of a shop over four months. In which month were the sales highest?', 'images/q_bar_sales.png', '',
    'January', 'February', 'March', 'April', NULL, NULL, NULL, 3,
    1, 1, 'The bar for March is the tallest, so March had the highest sales.', 'images/e_bar_sales.png', '',
    'ACTIVE', 1, 1, 1700000002);

-- Chapter 1: comprehension passage (parent 3) and its two choice children (4, 5)
INSERT INTO question VALUES (3, 0, 310000000,
    'A bookshop sold 120 books on Monday. On Tuesday it sold 25% more books than on Monday. On Wednesday it sold 30 fewer books than on Tuesday. Every book is priced at Rs. 150.', '', '',
    NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0,
    1, 2, 'Read the passage and answer the questions that follow it.', '', '',
    'ACTIVE', 1, 2, 1700000003);
INSERT INTO question VALUES (4, 3, 111111000,
    'How many books were sold on Tuesday?', '', '',
    '145', '150', '155', '160', NULL, NULL, NULL, 2,
    1, 2, 'Tuesday = 120 + 25% of 120 = 120 + 30 = 150 books.', '', '',
    'ACTIVE', 1, 3, 1700000004);
INSERT INTO question VALUES (5, 3, 111111000,
    'What was the revenue of the bookshop on Wednesday?', '', '',
    'Rs. 18,000', 'Rs. 22,500', 'Rs. 15,000', 'Rs. 19,500', NULL, NULL, NULL, 1,
    1, 2, 'Wednesday = 150 - 30 = 120 books, and 120 x Rs. 150 = Rs. 18,000.', '', '',
    'ACTIVE', 1, 4, 1700000005);

-- Chapter 1: match the column (3 rows, key 1:b;2:a;3:c)
INSERT INTO question VALUES (6, 0, 210000000,
    'Match each fraction with the equal percentage.', '', '',
    '1/2' || char(9) || '1/4' || char(9) || '3/4',
    '25%' || char(9) || '50%' || char(9) || '75%',
    '1:b;2:a;3:c', NULL, '3', NULL, NULL, 0,
    2, 2, '1/2 = 50% (b), 1/4 = 25% (a) and 3/4 = 75% (c).', '', '',
    'ACTIVE', 1, 5, 1700000006);

-- Chapter 1: equation question, text options; explanation text + equation
INSERT INTO question VALUES (7, 0, 131111000,
    'Rs. 1000 is invested at 10% per year compound interest for 2 years. Find the amount A.', '', 'mml/q_compound.mml',
    'Rs. 1200', 'Rs. 1210', 'Rs. 1100', 'Rs. 1331', NULL, NULL, NULL, 2,
    2, 3, 'Each year the amount is multiplied by 1.1, so after two years it is 1000 x 1.21 = Rs. 1210.', '', 'mml/e_compound.mml',
    'ACTIVE', 1, 6, 1700000007);

-- Chapter 1: text + image question, text options
INSERT INTO question VALUES (8, 0, 141111000,
    'The figure shows a rectangular field 30 m long and 20 m wide. What is its perimeter?', 'images/q_field.png', '',
    '100 m', '50 m', '600 m', '120 m', NULL, NULL, NULL, 1,
    1, 1, 'Perimeter = 2 x (30 + 20) = 100 m.', '', '',
    'ACTIVE', 1, 7, 1700000008);

-- Chapter 1: text question, image options
INSERT INTO question VALUES (9, 0, 112222000,
    'Which of the following tiles is blue?', '', '',
    'images/opt_red.png', 'images/opt_green.png', 'images/opt_blue.png', 'images/opt_yellow.png', NULL, NULL, NULL, 3,
    1, 2, 'The third tile is blue; the others are red, green and yellow.', '', '',
    'ACTIVE', 1, 8, 1700000009);

-- Chapter 1: more text choice questions (explanations with equation / image)
INSERT INTO question VALUES (10, 0, 111111000,
    'The ratio of boys to girls in a class is 3 : 2. If there are 40 students, how many girls are there?', '', '',
    '16', '24', '20', '12', NULL, NULL, NULL, 1,
    2, 2, 'Girls = 2/5 of 40 = 16.', '', '',
    'ACTIVE', 1, 9, 1700000010);
INSERT INTO question VALUES (11, 0, 111111000,
    'A trader buys an article for Rs. 800 and sells it for Rs. 1000. What is his profit percentage?', '', '',
    '20%', '25%', '15%', '30%', NULL, NULL, NULL, 2,
    2, 2, 'The profit is Rs. 200 on a cost of Rs. 800, which is 25%.', '', 'mml/e_profit.mml',
    'ACTIVE', 1, 10, 1700000011);
INSERT INTO question VALUES (12, 0, 111111000,
    'A can finish a piece of work in 12 days and B can finish it in 18 days. In how many days can they finish it working together?', '', '',
    '7.2 days', '6 days', '8 days', '9 days', NULL, NULL, NULL, 1,
    2, 3, 'Together they do 1/12 + 1/18 = 5/36 of the work per day, so they need 36/5 = 7.2 days.', 'images/e_work.png', '',
    'ACTIVE', 1, 11, 1700000012);

-- Chapter 1: text + equation question, text options
INSERT INTO question VALUES (13, 0, 151111000,
    'The average of the five numbers in the equation is 18. Find the missing number x.', '', 'mml/q_average.mml',
    '16', '18', '20', '22', NULL, NULL, NULL, 2,
    1, 3, 'The five numbers add up to 5 x 18 = 90, and 12 + 15 + 20 + 25 = 72, so x = 18.', '', '',
    'ACTIVE', 1, 12, 1700000013);

-- Chapter 1: text choice with five options
INSERT INTO question VALUES (14, 0, 111111100,
    'A shirt is sold for Rs. 400 after a 20% discount. What was its marked price?', '', '',
    'Rs. 450', 'Rs. 480', 'Rs. 500', 'Rs. 520', 'Rs. 600', NULL, NULL, 3,
    1, 1, 'The selling price is 80% of the marked price, so the marked price is 400 / 0.8 = Rs. 500.', '', '',
    'ACTIVE', 1, 13, 1700000014);

-- Chapter 1: an INACTIVE question, which the app must ignore
INSERT INTO question VALUES (15, 0, 111111000,
    'This retired question must never be shown.', '', '',
    'A', 'B', 'C', 'D', NULL, NULL, NULL, 1,
    1, 1, 'Retired question.', '', '',
    'INACTIVE', 1, 14, 1700000015);

-- Chapter 2 (Algebra): text choice
INSERT INTO question VALUES (16, 0, 111111000,
    'If 2x + 3 = 11, what is the value of x?', '', '',
    '3', '4', '5', '8', NULL, NULL, NULL, 2,
    1, 1, '2x = 11 - 3 = 8, so x = 4.', '', '',
    'ACTIVE', 2, 0, 1700000016);

-- Chapter 2: match the column (3 rows, key 1:b;2:c;3:a)
INSERT INTO question VALUES (17, 0, 210000000,
    'Match each algebra term with its meaning.', '', '',
    'Coefficient' || char(9) || 'Constant' || char(9) || 'Variable',
    'A letter that stands for an unknown value' || char(9) || 'The number that multiplies a variable' || char(9) || 'A fixed number with no variable',
    '1:b;2:c;3:a', NULL, '3', NULL, NULL, 0,
    1, 1, 'A coefficient multiplies a variable (b), a constant is a fixed number (c) and a variable stands for an unknown value (a).', '', '',
    'ACTIVE', 2, 1, 1700000017);

-- Chapter 2: text question, equation (MathML) options
INSERT INTO question VALUES (18, 0, 113333000,
    'Which expression is equal to (a + b)<sup>2</sup>?', '', '',
    'mml/opt_sq1.mml', 'mml/opt_sq2.mml', 'mml/opt_sq3.mml', 'mml/opt_sq4.mml', NULL, NULL, NULL, 1,
    2, 1, '(a + b)(a + b) = a<sup>2</sup> + ab + ba + b<sup>2</sup> = a<sup>2</sup> + 2ab + b<sup>2</sup>.', '', '',
    'ACTIVE', 2, 2, 1700000018);

-- Chapter 2: equation question, text options; explanation text + equation
INSERT INTO question VALUES (19, 0, 131111000,
    'Find the roots of the quadratic equation.', '', 'mml/q_quadratic.mml',
    '2 and 3', '-2 and -3', '1 and 6', '-1 and 6', NULL, NULL, NULL, 1,
    1, 2, 'The equation factorises as (x - 2)(x - 3) = 0, so x = 2 or x = 3.', '', 'mml/e_quadratic.mml',
    'ACTIVE', 2, 3, 1700000019);

-- Chapter 2: text choice with HTML markup
INSERT INTO question VALUES (20, 0, 111111000,
    'What is the value of 3<sup>2</sup> + 4<sup>2</sup>?', '', '',
    '25', '49', '12', '7', NULL, NULL, NULL, 1,
    1, 1, '3<sup>2</sup> + 4<sup>2</sup> = 9 + 16 = 25.', '', '',
    'ACTIVE', 2, 4, 1700000020);

-- Chapter 2: image + equation question, text options
INSERT INTO question VALUES (21, 0, 161111000,
    'The graph shows the line given by the equation. What is its slope?', 'images/q_graph.png', 'mml/q_line.mml',
    '1', '2', '-2', '1/2', NULL, NULL, NULL, 2,
    1, 2, 'In y = mx + c the slope is m, here 2.', '', '',
    'ACTIVE', 2, 5, 1700000021);

-- Chapter 2: text choice
INSERT INTO question VALUES (22, 0, 111111000,
    'The sum of two numbers is 30 and their difference is 6. What is the larger number?', '', '',
    '18', '12', '15', '20', NULL, NULL, NULL, 1,
    2, 2, 'Larger = (30 + 6) / 2 = 18.', '', '',
    'ACTIVE', 2, 6, 1700000022);

-- Chapter 2: match the column (4 rows, key 1:b;2:a;3:d;4:c)
INSERT INTO question VALUES (23, 0, 210000000,
    'Match each equation with its solution.', '', '',
    'x + 4 = 9' || char(9) || '3x = 12' || char(9) || 'x / 2 = 3' || char(9) || '2x - 1 = 13',
    'x = 4' || char(9) || 'x = 5' || char(9) || 'x = 7' || char(9) || 'x = 6',
    '1:b;2:a;3:d;4:c', NULL, '4', NULL, NULL, 0,
    2, 3, 'x + 4 = 9 gives 5 (b), 3x = 12 gives 4 (a), x / 2 = 3 gives 6 (d) and 2x - 1 = 13 gives 7 (c).', '', '',
    'ACTIVE', 2, 7, 1700000023);

-- Chapter 2: text + image + equation question, text options; explanation text + image + equation
INSERT INTO question VALUES (24, 0, 171111000,
    'A ball is thrown straight up. Its height h (in metres) after t seconds is given by the equation, and the figure shows its path. When does it reach its highest point?', 'images/q_parabola.png', 'mml/q_height.mml',
    'After 1 s', 'After 2 s', 'After 3 s', 'After 4 s', NULL, NULL, NULL, 2,
    2, 3, 'The highest point of h = 20t - 5t<sup>2</sup> is at t = 20 / (2 x 5) = 2 seconds.', 'images/e_parabola.png', 'mml/e_vertex.mml',
    'ACTIVE', 2, 8, 1700000024);

-- Chapter 2: text choice; explanation text + equation
INSERT INTO question VALUES (25, 0, 111111000,
    'If x + 1/x = 3, what is the value of x<sup>2</sup> + 1/x<sup>2</sup>?', '', '',
    '7', '9', '11', '5', NULL, NULL, NULL, 1,
    1, 3, 'Square both sides: x<sup>2</sup> + 2 + 1/x<sup>2</sup> = 9, so the answer is 7.', '', 'mml/e_identity.mml',
    'ACTIVE', 2, 9, 1700000025);

-- Chapter 2: text choice with five options
INSERT INTO question VALUES (26, 0, 111111100,
    'Which value of x satisfies 5x - 7 = 18?', '', '',
    '3', '4', '5', '6', '7', NULL, NULL, 3,
    1, 1, '5x = 25, so x = 5.', '', '',
    'ACTIVE', 2, 10, 1700000026);

-- Chapter 3 (Geometry) has no question at all.

-- Chapter 4 (Number Systems): text choice
INSERT INTO question VALUES (27, 0, 111111000,
    'What is the LCM of 4 and 6?', '', '',
    '12', '24', '6', '10', NULL, NULL, NULL, 1,
    1, 1, 'The smallest number divisible by both 4 and 6 is 12.', '', '',
    'ACTIVE', 4, 0, 1700000027);
INSERT INTO question VALUES (28, 0, 111111000,
    'What is the remainder when 100 is divided by 7?', '', '',
    '2', '3', '4', '5', NULL, NULL, NULL, 1,
    1, 2, '7 x 14 = 98 and 100 - 98 = 2.', '', '',
    'ACTIVE', 4, 1, 1700000028);
INSERT INTO question VALUES (29, 0, 111111000,
    'How many positive factors does 36 have?', '', '',
    '6', '8', '9', '12', NULL, NULL, NULL, 3,
    1, 3, '36 = 2<sup>2</sup> x 3<sup>2</sup>, so it has (2 + 1)(2 + 1) = 9 factors.', '', '',
    'ACTIVE', 4, 2, 1700000029);

-- Chapter 5 (Probability and Counting): text choice
INSERT INTO question VALUES (30, 0, 111111000,
    'A fair coin is tossed once. What is the probability of getting heads?', '', '',
    '1/4', '1/3', '1/2', '1', NULL, NULL, NULL, 3,
    1, 1, 'There are two equally likely outcomes and one of them is heads.', '', '',
    'ACTIVE', 5, 0, 1700000030);
INSERT INTO question VALUES (31, 0, 111111000,
    'In how many ways can 3 different books be arranged on a shelf?', '', '',
    '3', '6', '9', '27', NULL, NULL, NULL, 2,
    1, 2, '3 x 2 x 1 = 6 arrangements.', '', '',
    'ACTIVE', 5, 1, 1700000031);
INSERT INTO question VALUES (32, 0, 111111000,
    'Two fair dice are rolled. What is the probability that the sum is 7?', '', '',
    '1/6', '1/12', '5/36', '7/36', NULL, NULL, NULL, 1,
    1, 3, 'Six of the 36 outcomes add up to 7, and 6/36 = 1/6.', '', '',
    'ACTIVE', 5, 2, 1700000032);

-- Chapter 7 (Vocabulary): text choice
INSERT INTO question VALUES (33, 0, 111111000,
    'Choose the word closest in meaning to RAPID.', '', '',
    'Slow', 'Quick', 'Heavy', 'Quiet', NULL, NULL, NULL, 2,
    1, 1, 'Rapid means quick.', '', '',
    'ACTIVE', 7, 0, 1700000033);
INSERT INTO question VALUES (34, 0, 111111000,
    'Choose the word opposite in meaning to GENEROUS.', '', '',
    'Kind', 'Mean', 'Rich', 'Open', NULL, NULL, NULL, 2,
    1, 2, 'A generous person gives freely; a mean person does not.', '', '',
    'ACTIVE', 7, 1, 1700000034);
INSERT INTO question VALUES (35, 0, 111111000,
    'Choose the correctly spelt word.', '', '',
    'Accomodate', 'Acommodate', 'Accommodate', 'Acomodate', NULL, NULL, NULL, 3,
    1, 3, 'Accommodate is written with a double c and a double m.', '', '',
    'ACTIVE', 7, 2, 1700000035);

-- Chapter 8 (Sentence Correction): text choice
INSERT INTO question VALUES (36, 0, 111111000,
    'Fill in the blank: She ___ to the market every Sunday.', '', '',
    'go', 'goes', 'going', 'gone', NULL, NULL, NULL, 2,
    1, 1, 'A singular subject in the simple present takes goes.', '', '',
    'ACTIVE', 8, 0, 1700000036);
INSERT INTO question VALUES (37, 0, 111111000,
    'Which sentence is correct?', '', '',
    'Neither of the boys have finished.', 'Neither of the boys has finished.', 'Neither of the boys finishing.', 'Neither of the boys are finished.', NULL, NULL, NULL, 2,
    1, 2, 'Neither is singular, so it takes has.', '', '',
    'ACTIVE', 8, 1, 1700000037);
INSERT INTO question VALUES (38, 0, 111111000,
    'Fill in the blank: If I ___ you, I would accept the offer.', '', '',
    'am', 'was', 'were', 'be', NULL, NULL, NULL, 3,
    1, 3, 'An imagined condition takes were for every subject.', '', '',
    'ACTIVE', 8, 2, 1700000038);

-- Chapter 8: comprehension passage with text, image and equation (parent 39) and its choice child (40)
INSERT INTO question VALUES (39, 0, 370000000,
    'Read this note on the line in the figure, whose equation is given: The line rises by 2 for each step to the right, and it crosses the y-axis at 1.', 'images/q_graph.png', 'mml/q_line.mml',
    NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0,
    1, 2, 'Read the note and answer the question that follows it.', '', '',
    'ACTIVE', 8, 3, 1700000039);
INSERT INTO question VALUES (40, 39, 111111000,
    'Which sentence about the line is written correctly?', '', '',
    'The line rise by 2 for each step.', 'The line rises by 2 for each step.', 'The line rising by 2 for each step.', 'The line have risen by 2 for each step.', NULL, NULL, NULL, 2,
    1, 2, 'A singular subject in the simple present takes rises.', '', '',
    'ACTIVE', 8, 4, 1700000040);

COMMIT;
